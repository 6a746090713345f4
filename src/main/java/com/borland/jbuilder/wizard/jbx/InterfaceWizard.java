/*
 * Generates the source of a new public interface through the project's Jot source model,
 * optionally extending one chosen interface. The superclass combo here holds superinterfaces. Its
 * history is seeded with the localized NONE placeholder followed by several java.beans interfaces
 * and org.omg.CORBA.Object. InterfaceWizardPage, installed by createPage, turns NONE into an empty
 * name before validation and generation, and an empty name means the interface extends nothing.
 */
package com.borland.jbuilder.wizard.jbx;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.properties.GlobalArrayProperty;
import com.borland.primetime.util.Images;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardPage;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class InterfaceWizard extends BasicClassWizard implements BeanGenerator {

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException x) {
      throw new NoClassDefFoundError(x.getMessage());
    }
  }

  /**
   * For example, "java.beans.Customizer" in package "demo" gives a file with package demo, an
   * import of java.beans.Customizer, and an interface entry built from JotNames.getShortClassName.
   */
  public void generateBean(JBProject project, String packageName,
                           String className, String superclassName) {
    try {
      String filename = className + ".java";
      FileNode node = createNode(project, packageName, filename);
      node.getBuffer();

      JotPackages jotPackages=project.getJotPackages();
      JotSourceFile jotSourceFile=jotPackages.getSourceFile(node.getUrl());


      // Stays true when no superinterface is given; otherwise it takes the isInterface result. It
      // is passed as the last argument of addClass, where the dialog and frame wizards pass false.
      boolean superclassExistsAndIsInterface =
          true;

      if(superclassName.length()>0){
        superclassExistsAndIsInterface = isInterface(jotPackages, superclassName);
      }

      if (packageName.length() > 0) {
        jotSourceFile.setPackage(packageName);
      }

      // Names in java.lang are visible without an import, so "java.lang.Runnable" is not imported,
      // while "java.beans.BeanInfo" is.
      if ( (superclassName.length() > 0) && (!superclassName.startsWith("java.lang.")) ) {
        jotSourceFile.addImport(superclassName);
      }
      JotClassSource jotClass=jotSourceFile.addClass(null, false, className, superclassExistsAndIsInterface);
      if (superclassName.length() > 0) {
        jotClass.addInterface(null, false, JotNames.getShortClassName(superclassName));
      }

      jotClass.setModifiers(Modifier.PUBLIC);

      if (headerCommentsCheckBox.isSelected()) {
        generateHeaderComments(project, jotSourceFile);
      }

      jotPackages.commit(jotSourceFile);
      jotPackages.release(jotSourceFile);

      wizardHost.getBrowser().getProjectView().refreshTree();

      browser.setActiveNode(node, true);
    } catch (Exception x) {
      // Failures are printed and swallowed, and the caller sees no error.
      x.printStackTrace();
    }
  }

  public String getSuperclassErrorMessage() {
    return ResourceStrings.get(164);
  }

  public boolean allowSuperclass(JBProject project, String superclassName) {
    return isInterface(project.getJotPackages(), superclassName);
  }

  /**
   * Localized placeholder shown as the first history entry; InterfaceWizardPage compares the combo
   * text with it using equals and maps a match to "".
   */
  public static final String NONE = ResourceStrings.get(107);

  private static final GlobalArrayProperty superclassHistory =
          new GlobalArrayProperty("wizards.ifacewizard", "superclass_history");

  public void addSuperclassListItem(String item) {
    ProjectUtil.updateHistoryList(superclassHistory, item);
  }

  /**
   * Returns a copy of the history, first seeding a null or empty history with NONE followed by the
   * seven listed interfaces.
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
                                  NONE
                                  , "java.beans.BeanInfo"
                                  , "java.beans.Customizer"
                                  , "java.beans.PropertyChangeListener"
                                  , "java.beans.PropertyEditor"
                                  , "java.beans.VetoableChangeListener"
                                  , "java.beans.Visibility"
                                  , "org.omg.CORBA.Object"
                                  });
    }
    list.addAll(Arrays.asList(superclassHistory.getValues()));
    return (String[]) list.toArray(new String[list.size()]);
  }

  public void help(WizardPage page, WizardHost wizardHost) {
    JBuilderHelp.TOPIC_DNewInterface.show(page.getPageComponent(wizardHost));
  }

  // Create the options group

  JCheckBox headerCommentsCheckBox;

  /**
   * The only option is the header-comments checkbox, which starts ticked and is returned as the
   * whole options group.
   */
  private JComponent createOptionsComponent() {
    headerCommentsCheckBox = new JCheckBox(ResourceStrings.get(68), true);
    headerCommentsCheckBox.setMnemonic(ResourceStrings.get(69).charAt(0));
    return headerCommentsCheckBox;
  }

  static Class wizardClass;
  /**
   * Initializes options with data appropriate to this specific wizard.
   */
  protected void initializeOptions() {
    options = new BeanOptions();
    options.rootName = ResourceStrings.get(86);
    options.nameLabel = ResourceStrings.get(84);
    options.optionsGroup = createOptionsComponent();
    options.allowBeansOnlyState = false;
    options.wizardImage = Images.getImage(
        wizardClass==null?wizardClass=classForName("com.borland.jbuilder.wizard.jbx.InterfaceWizard"):wizardClass, "InterfaceWizard.gif");
    options.pageTitle = ResourceStrings.get(92);
    options.instructions = ResourceStrings.get(90);
  }

  /**
   * Installs InterfaceWizardPage, whose validation lets an empty superinterface through.
   */
  protected void createPage() {
    page = new InterfaceWizardPage(this, options);
    addWizardPage(page);
  }

  public InterfaceWizard () {
    setWizardTitle(ResourceStrings.get(88));
  }
}
