/*
 * Generates a plain Java class source file through the Jot source model, without container or
 * sample-property code. generateBean reads the check boxes that createOptionsPanel builds during
 * initializeOptions, so the options must be initialized first. When the chosen type is an
 * interface, the new class implements it through InterfaceWizard.implementClass instead of
 * extending it, and is always made public. The superclass history is a static global property
 * under its own key, seeded with three defaults when empty.
 */
package com.borland.jbuilder.wizard.jbx;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotVariableDeclaration;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.jbuilder.wizard.iface.InterfaceWizard;
import com.borland.jbuilder.wizard.method.MethodWizard;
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

public class ClassWizard extends BasicClassWizard implements BeanGenerator {
  /**
   * Cached lazily in initializeOptions and used only to locate the wizard image.
   */
  static Class ownClass;
  JCheckBox headerCommentsBox;
  JCheckBox abstractStubsBox;
  JCheckBox mainMethodBox;
  JCheckBox constructorBox;
  JCheckBox publicBox;

  // Storage for superclass history values
  private static final GlobalArrayProperty superclassHistory =
      new GlobalArrayProperty("wizards.classwizard", "superclass_history");

  /**
   * Wraps the checked exception as NoClassDefFoundError so the lookup can run inside an
   * expression.
   */
  static Class classForName(String cls) {
    try {
      return Class.forName(cls);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  public void generateBean(JBProject project, String targetPackage, String className,
                           String targetSuperclass) {
    try {
      FileNode targetNode = createNode(project, targetPackage,
                                       className + ".java");
      targetNode.getBuffer();
      JotPackages packages = project.getJotPackages();
      JotSourceFile jotSourceFile = packages.getSourceFile(targetNode.
          getUrl());
      // This flag decides between an extends clause and implementing the type further down.
      boolean isInterface = isInterface( packages, targetSuperclass );
      if (targetPackage.length() > 0)
        jotSourceFile.setPackage(targetPackage);
      if (!targetSuperclass.startsWith("java.lang."))
        jotSourceFile.addImport(targetSuperclass);
      // The last argument is always false, so the result is a class even when the target is an
      // interface.
      JotClassSource jotClass = jotSourceFile.addClass(null, false,
          className, false);
      if (!targetSuperclass.equals("java.lang.Object")) {
        // An interface target gets no extends clause here; it is implemented near the end instead.
        if ( !isInterface )
          jotClass.setSuperclass(JotNames.getShortClassName(targetSuperclass));
      }
      // An interface target forces the class public even when the public box is unchecked.
      if (publicBox.isSelected() || isInterface)
        jotClass.setModifiers(Modifier.PUBLIC);
      if (constructorBox.isSelected()) {
        JotMethodSource constructor = jotClass.addConstructor(null, false);
        constructor.setModifiers(Modifier.PUBLIC);
      }
      // Stub generation is delegated to MethodWizard after the constructor is added.
      if (abstractStubsBox.isSelected())
        MethodWizard.generateAbstractStubs(jotClass, true);
      if (mainMethodBox.isSelected()) {
          JotMethodSource mainSource = jotClass.addMethod(null, false,
              "void", "main");
          mainSource.setModifiers(Modifier.PUBLIC | Modifier.STATIC);
          mainSource.setParameterText("String[] args");
          JotCodeBlock mainCode = mainSource.getCodeBlock();
          // Same naming rule as the bean wizard: "MyClass" gives "MyClass myClass1 = new
          // MyClass()".
          if (constructorBox.isSelected()) {
            JotVariableDeclaration varDecl = mainCode.addVariableDeclaration(null,
                false, className,
                Introspector.decapitalize(className) + "1");
            varDecl.setInitializer("new " + className + "()");
          }
      }
      // Runs after the constructor, stubs and main have been added to the class.
      if ( isInterface )
          InterfaceWizard.implementClass( jotClass, targetSuperclass, packages, true );

      if (headerCommentsBox.isSelected())
        generateHeaderComments(project, jotSourceFile);
      // commit precedes release, and the tree is refreshed before the new node is made active.
      packages.commit(jotSourceFile);
      packages.release(jotSourceFile);

      wizardHost.getBrowser().getProjectView().refreshTree();
      browser.setActiveNode(targetNode, true);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void addSuperclassListItem(String superclass) {
    ProjectUtil.updateHistoryList(superclassHistory, superclass);
  }

  public String[] getSuperclassList() {
    /**
     * If the history is empty, fill it with default superclasses.
     */
    ArrayList retList = new ArrayList();
    boolean doSetStorage = false;

    // A missing history and an empty history both trigger the defaults.
    if (superclassHistory.getValues() == null) {
      doSetStorage = true;
    } else if (superclassHistory.getValues().length == 0) {
      doSetStorage = true;
    }

    if (doSetStorage) {
      // Seeds the global property with three defaults, with Object first, so they persist as
      // history.
      superclassHistory.setValues(new String[] {
                                  "java.lang.Object",
                                  "javax.swing.JComponent",
                                  "java.awt.Component"});
    }
    retList.addAll(Arrays.asList(superclassHistory.getValues()));

    // Returns a new array built from the history values.
    return (String[]) retList.toArray(new String[retList.size()]);
  }

  public void help(WizardPage page, WizardHost host) {
    JBuilderHelp.TOPIC_DNewJavaFile.show(page.getPageComponent(host));
  }

  /**
   * Lays out the boxes in rows 0, 1 and 2 of two columns, with header comments alone on the left
   * of row 2. Abstract stubs, public, constructor and header comments start checked; main starts
   * unchecked.
   */
  private JComponent createOptionsPanel() {
    JPanel panel = new JPanel(new GridBagLayout());
    publicBox = new JCheckBox(ResourceStrings.get(146), true);
    constructorBox = new JCheckBox(ResourceStrings.get(43), true);
    mainMethodBox = new JCheckBox(ResourceStrings.get(70), false);
    abstractStubsBox = new JCheckBox(ResourceStrings.get(0), true);
    headerCommentsBox = new JCheckBox(ResourceStrings.get(68), true);
    // Set mnemonics
    publicBox.setMnemonic(ResourceStrings.get(147).charAt(0));
    constructorBox.setMnemonic(ResourceStrings.get(44).charAt(0));
    mainMethodBox.setMnemonic(ResourceStrings.get(71).charAt(0));
    abstractStubsBox.setMnemonic(ResourceStrings.get(1).charAt(0));
    headerCommentsBox.setMnemonic(ResourceStrings.get(69).charAt(0));
    panel.add(publicBox, new GridBagConstraints(0, 0, 1, 1, 1, 0,
                                                  GridBagConstraints.WEST,
                                                  GridBagConstraints.HORIZONTAL,
                                                  new Insets(2, 4, 2, 2), 0, 0));
    panel.add(constructorBox, new GridBagConstraints(1, 0, 1, 1, 1, 0,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.HORIZONTAL,
                                                     new Insets(2, 2, 2, 4), 0, 0));
    panel.add(mainMethodBox, new GridBagConstraints(0, 1, 1, 1, 1, 0,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.HORIZONTAL,
                                                    new Insets(2, 4, 2, 2), 0, 0));
    panel.add(abstractStubsBox, new GridBagConstraints(1, 1, 1, 1, 1, 0,
        GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(2, 2, 2, 4), 0, 0));
    panel.add(headerCommentsBox, new GridBagConstraints(0, 2, 1, 1, 1, 0,
        GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(2, 4, 2, 2), 0, 0));
    return panel;
  }

  protected void initializeOptions() {
    options = new BeanOptions();
    options.rootName = ResourceStrings.get(33);
    options.nameLabel = ResourceStrings.get(26);
    options.showAllowBeansOnlyCheck = false;
    // The beans-only check is hidden and off for plain classes.
    options.allowBeansOnlyState = false;
    options.optionsGroup = createOptionsPanel();
    options.instructions = ResourceStrings.get(35);
    options.wizardImage = Images.getImage((ownClass == null ?
                                           ownClass = classForName("com.borland.jbuilder.wizard.jbx.ClassWizard") :
                                           ownClass), "ClassWizard.gif");
    options.pageTitle = ResourceStrings.get(36);
  }

  public ClassWizard() {
    // The title comes from a resource string, while the page contents are set in
    // initializeOptions.
    setWizardTitle(ResourceStrings.get(34));
  }
}
