/*
 * Generates the source of a new frame class through the project's Jot source model. The chosen
 * superclass is imported and extended, a public constructor is added, and a static main that
 * creates an instance is added when its checkbox is ticked. The superclass combo draws on a shared
 * history seeded with three defaults, and allowSuperclass accepts subclasses of java.awt.Frame or
 * javax.swing.JInternalFrame. initializeOptions builds the two checkboxes that generateBean reads,
 * so it has to run first.
 */
package com.borland.jbuilder.wizard.jbx;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotTry;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.properties.GlobalArrayProperty;
import com.borland.primetime.util.Images;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardPage;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.Introspector;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Wizard responsible for adding new frames to the current project.
 *
 */
public class FrameWizard extends BasicClassWizard implements BeanGenerator {
  /**
   * Resolves a class by name, rethrowing a missing class as NoClassDefFoundError so that
   * initializeOptions needs no checked-exception handling.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException x) {
      throw new NoClassDefFoundError(x.getMessage());
    }
  }

  /**
   * Does the actual generation of a frame.
   * @param project is the project we are adding a frame to.
   * @param packageName is the package we will add this frame to.
   * @param className is the name of this component
   * @param superclassName is the parent class this frame extends.
   */
  public void generateBean(JBProject project,
                           String packageName,
                           String className,
                           String superclassName) {
    try {

      String filename = className + ".java";
      FileNode node = createNode(project, packageName, filename);
      node.getBuffer();

      JotPackages jotPackages=project.getJotPackages();
      JotSourceFile jotSourceFile=jotPackages.getSourceFile(node.getUrl());


      // An empty package name leaves the class in the default package.
      if(packageName.length()>0){
        jotSourceFile.setPackage(packageName);
      }

      jotSourceFile.addImport("java.awt.*");
      // Imported under its full name because setSuperclass below is given only the short name.
      jotSourceFile.addImport(superclassName);

      JotClassSource jotClass=jotSourceFile.addClass(null, false, className, false);

      jotClass.setSuperclass(JotNames.getShortClassName(superclassName));

      jotClass.setModifiers(Modifier.PUBLIC);

      JotMethodSource jotMethod;
      JotCodeBlock jotCodeBlock;

      boolean useSwing = false;
      if (useSwing) {
        jotClass.addField(null, false, "Panel",
                                              "panel1").setInitializer("new Panel()");
      }


      jotMethod = jotClass.addConstructor(null, false);

      jotMethod.setModifiers(Modifier.PUBLIC);

      if (useSwing) {
        jotCodeBlock = jotMethod.getCodeBlock();
        jotCodeBlock.addMethodCall(null, false, "super", "");
        JotTry jotTry=jotCodeBlock.addTryStatement(null, false, new String[]{"Exception ex"}, false);
        jotCodeBlock = jotTry.getCodeBlock();

        jotCodeBlock.addMethodCall(null, false, "add", "panel1");

        jotCodeBlock.addMethodCall(null, false, "pack", "");
        jotTry.getCatches()[0].getCodeBlock().addMethodCall(null,false,"ex.printStackTrace","");
      }

      // main is generated only when its checkbox, which starts unticked, is selected.
      boolean doMainEntry=mainMethodCheckBox.isSelected();
      if (doMainEntry) {
        JotMethodSource jotMain = jotClass.addMethod(null, false, "void", "main");

        jotMain.setModifiers(Modifier.PUBLIC | Modifier.STATIC);
        jotMain.setParameterText("String[] args");

        if (true) {
          JotCodeBlock mainBlock = jotMain.getCodeBlock();
          // The local variable is named with Introspector.decapitalize: "MyFrame" becomes
          // "myFrame", while "URLFrame" stays "URLFrame" because its first two letters are upper
          // case.
          mainBlock.addVariableDeclaration(null, false, className,Introspector.decapitalize(className))
              .setInitializer(("new "+className+"()"));
        }


      }

      // Reads the second checkbox, so both checkboxes must have been created by initializeOptions
      // before this point.
      if (headerCommentsCheckBox.isSelected()) {
        generateHeaderComments(project, jotSourceFile);
      }
      // Commit comes before release, and the handle is not used afterwards.
      jotPackages.commit(jotSourceFile);
      jotPackages.release(jotSourceFile);

      wizardHost.getBrowser().getProjectView().refreshTree();

      browser.setActiveNode(node, true);
    } catch (Exception x) {
      // Any failure is printed and swallowed, and a file node already created stays in the
      // project.
      x.printStackTrace();
    }
  }

  public String getSuperclassErrorMessage() {
    return ResourceStrings.get(163);
  }

  public boolean allowSuperclass(JBProject project, String superclassName) {
    return isFrame(project.getJotPackages(), superclassName);
  }

  /**
   * Static, so every FrameWizard instance shares this history, stored under group
   * wizards.framewizard.
   */
  private static final GlobalArrayProperty superclassHistory =
          new GlobalArrayProperty("wizards.framewizard", "superclass_history");

  public void addSuperclassListItem(String item) {
    ProjectUtil.updateHistoryList(superclassHistory, item);
  }

  /**
   * Returns a copy of the history, first resetting a null or empty history to JFrame,
   * JInternalFrame and Frame in that order.
   */
  public String[] getSuperclassList() {
    ArrayList list = new ArrayList();
    boolean emptyList = false;
    if (superclassHistory.getValues() == null) {
      emptyList = true;
    }
    else if (superclassHistory.getValues().length == 0) {
      emptyList = true;
    }
    if (emptyList) {
      superclassHistory.setValues(new String[] {
                                  "javax.swing.JFrame",
                                  "javax.swing.JInternalFrame", "java.awt.Frame"
                                  });
    }
    list.addAll(Arrays.asList(superclassHistory.getValues()));
    return (String[]) list.toArray(new String[list.size()]);
  }

  public void help(WizardPage page, WizardHost wizardHost) {
    JBuilderHelp.TOPIC_DNewFrame.show(page.getPageComponent(wizardHost));
  }

  /**
   * JInternalFrame needs its own check because it is a lightweight component and not a subclass of
   * java.awt.Frame. For example, javax.swing.JFrame passes the first test, JInternalFrame passes
   * the second, and javax.swing.JDialog fails both. Any exception, such as one from an unloadable
   * name, gives false.
   */
  public static boolean isFrame(JotPackages jotPackages, String className) {
    try {
      Class clas = jotPackages.loadClass(className);
      Class frameClass1 = jotPackages.loadClass("java.awt.Frame");

      Class frameClass2 = jotPackages.loadClass("javax.swing.JInternalFrame");
      return frameClass1.isAssignableFrom(clas) ||
          frameClass2.isAssignableFrom(clas);
    } catch (Exception e) {
    }
    return false;
  }

  // Create the options group

  JCheckBox mainMethodCheckBox, headerCommentsCheckBox;

  /**
   * Lays the checkboxes out in one column, with main at row 0 and header comments at row 1. Each
   * is anchored west and stretched horizontally with weightx 1.0, with 5-pixel insets on the left,
   * bottom and right and none on top.
   */
  private JComponent createOptionsComponent() {
    JPanel panel = new JPanel();
    panel.setLayout(new GridBagLayout());

    mainMethodCheckBox = new JCheckBox(ResourceStrings.get(70), false);
    mainMethodCheckBox.setMnemonic(ResourceStrings.get(71).charAt(0));

    headerCommentsCheckBox = new JCheckBox(ResourceStrings.get(68), true);
    headerCommentsCheckBox.setMnemonic(ResourceStrings.get(69).charAt(0));

    panel.add(mainMethodCheckBox, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
    panel.add(headerCommentsCheckBox, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));

    return panel;
  }

  /**
   * Cache for this wizard's Class, filled on first use to locate FrameWizard.gif.
   */
  static Class wizardClass;
  /**
   * Initializes options with data appropriate to this specific wizard.
   */
  protected void initializeOptions() {
    options = new BeanOptions();
    options.rootName = ResourceStrings.get(64);
    options.nameLabel = ResourceStrings.get(63);
    options.optionsGroup = createOptionsComponent();
    options.wizardImage = Images.getImage(wizardClass==null?wizardClass=classForName("com.borland.jbuilder.wizard.jbx.FrameWizard"):wizardClass, "FrameWizard.gif");
    options.pageTitle = ResourceStrings.get(67);
    options.instructions = ResourceStrings.get(66);
  }

  public FrameWizard () {
    setWizardTitle(ResourceStrings.get(65));
  }

}
