/*
 * Generates a new Java bean source file through the Jot source model and supplies the wizard page
 * settings for it. initializeOptions builds the options panel, and generateBean later reads that
 * panel's check boxes, so the options must be initialized before generation runs. generateBean
 * creates the file node and adds the package, imports and class or interface. It then adds
 * optional fields, constructor, jbInit, accessors and main, commits and releases the Jot file, and
 * selects the new node. getSuperclassList and addSuperclassListItem share a static global history
 * of superclass names that is seeded with defaults when empty.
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
import com.borland.jbuilder.jot.JotVariableDeclaration;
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

public class BeanWizard extends BasicClassWizard implements BeanGenerator {
  /**
   * Caches this class's Class object. It is filled lazily in initializeOptions on first use and
   * serves only to locate the wizard image.
   */
  static Class ownClass;
  /**
   * The check boxes are assigned only in createOptionsPanel and are read in generateBean, so
   * generation depends on initializeOptions having run first.
   */
  JCheckBox headerCommentsBox;
  JCheckBox sampleBox;
  JCheckBox mainMethodBox;
  JCheckBox constructorBox;
  JCheckBox publicBox;

  // Storage for superclass history values
  private static final GlobalArrayProperty superclassHistory =
      new GlobalArrayProperty("wizards.beanwizard", "superclass_history");

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the call
   * can sit inside the conditional expression in initializeOptions.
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
      // The buffer is fetched before getSourceFile asks for the node's URL; the result is unused,
      // so the call is made only for its effect on the node.
      targetNode.getBuffer();
      JotPackages packages = project.getJotPackages();
      JotSourceFile jotSourceFile = packages.getSourceFile(targetNode.
          getUrl());
      // These two flags choose the branches below: container code, and whether the new type is an
      // interface.
      boolean isContainer = isContainer( packages, targetSuperclass );
      boolean isInterface = isInterface( packages, targetSuperclass );

      if (targetPackage.length() > 0)
        jotSourceFile.setPackage(targetPackage);
      if (isContainer)
        jotSourceFile.addImport("java.awt.*");
      // For example, "javax.swing.JPanel" gets an import and "java.lang.Object" does not, since
      // java.lang types need none.
      if (!targetSuperclass.startsWith("java.lang."))
        jotSourceFile.addImport(targetSuperclass);
      JotClassSource jotClass = jotSourceFile.addClass(null, false,
          className, isInterface);
      // Object adds no extends clause. For an interface target, the new interface lists it through
      // addInterface instead of setSuperclass.
      if (!targetSuperclass.equals("java.lang.Object")) {
        if (!isInterface)
          jotClass.setSuperclass(JotNames.getShortClassName(targetSuperclass));
        else
          jotClass.addInterface(null, false, JotNames.getShortClassName(targetSuperclass));
      }
      if (publicBox.isSelected())
        jotClass.setModifiers(Modifier.PUBLIC);
      // An interface gets no fields or methods; everything in this block applies only to classes.
      if (!isInterface) {
        if (isContainer) {
          // A container always gets the borderLayout1 field, but the setLayout call that uses it
          // is added only when the constructor box is also checked.
          JotVariableDeclaration borderLayoutField =
            jotClass.addField( null, false, "BorderLayout", "borderLayout1" );
          borderLayoutField.setInitializer( "new BorderLayout()" );
        }

        if (sampleBox.isSelected()) {
          JotVariableDeclaration sampleDecl = jotClass.addField(null, false,
              "String",
              "sample");
          // The initializer text comes from a resource string. The field is private, and the
          // getSample/setSample pair added further down reads and writes it.
          sampleDecl.setInitializer(ResourceStrings.get(152));
          sampleDecl.setModifiers(Modifier.PRIVATE);
        }
        if (constructorBox.isSelected()) {
          JotMethodSource constructor = jotClass.addConstructor(null, false);
          constructor.setModifiers(Modifier.PUBLIC);

          String jbInitMethodName = "jbInit";
          // For containers, the constructor wraps the jbInit call in a try that catches Exception
          // and prints the stack trace, because jbInit is declared to throw Exception.
          if (isContainer) {
              // Add call to jbInit() method
              JotTry tryStatement = constructor.getCodeBlock().addTryStatement(null, false,
                  new String[] {"Exception ex"}, false);
              tryStatement.getCodeBlock().addMethodCall(null, false, jbInitMethodName, "");
              tryStatement.getCatches()[0].getCodeBlock().addMethodCall(null, false,
                  "ex.printStackTrace", "");

              // Create jbInit() method
              JotMethodSource jbInitMethod = jotClass.addMethod(null, false,"void", jbInitMethodName);
              jbInitMethod.addThrowSpecifier(null, false, "Exception");
              jbInitMethod.setModifiers(Modifier.PRIVATE);

              // Add call to setLayout() method from within jbInit() method
              jbInitMethod.getCodeBlock().addMethodCall(null, false,"this.setLayout", "borderLayout1");
          }
        }
        if (sampleBox.isSelected()) {
          JotMethodSource getter = jotClass.addMethod(null, false, "String",
              "getSample");
          getter.setModifiers(Modifier.PUBLIC);
          JotCodeBlock cb = getter.getCodeBlock();
          cb.addReturnStatement(null, false, "sample");

          JotMethodSource setter = jotClass.addMethod(null, false, "void",
              "setSample");
          setter.setParameterText("String newSample");
          setter.setModifiers(Modifier.PUBLIC);
          cb = setter.getCodeBlock();
          cb.addStatement(null, false, "sample = newSample");
        }
        if (mainMethodBox.isSelected()) {
          JotMethodSource mainSource = jotClass.addMethod(null, false,
              "void", "main");
          mainSource.setModifiers(Modifier.PUBLIC | Modifier.STATIC);
          mainSource.setParameterText("String[] args");
          JotCodeBlock mainCode = mainSource.getCodeBlock();
          // main declares an instance only when a constructor is generated. For example, "MyBean"
          // yields "MyBean myBean1 = new MyBean()", while "URLBean" keeps "URLBean1", because
          // Introspector.decapitalize leaves names that start with two capitals unchanged.
          if (constructorBox.isSelected()) {
            JotVariableDeclaration varDecl = mainCode.addVariableDeclaration(null,
                false, className,
                Introspector.decapitalize(className) + "1");
            varDecl.setInitializer("new " + className + "()");
          }
        }
      }

      // Header comments are added after all members and before the commit.
      if (headerCommentsBox.isSelected())
        generateHeaderComments(project, jotSourceFile);
      // commit is called before release. The project tree is then refreshed so the new file is
      // listed before it is made the active node.
      packages.commit(jotSourceFile);
      packages.release(jotSourceFile);

      wizardHost.getBrowser().getProjectView().refreshTree();
      browser.setActiveNode(targetNode, true);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Delegates to ProjectUtil.updateHistoryList on the static history, which is shared by every
   * instance of this wizard.
   */
  public void addSuperclassListItem(String superclass) {
    ProjectUtil.updateHistoryList(superclassHistory, superclass);
  }

  public String[] getSuperclassList() {
    /**
     * If the history is empty, fill it with default superclasses.
     */
    ArrayList retList = new ArrayList();
    // A null history and a zero-length history are treated the same: both seed the defaults.
    boolean doSetStorage = false;

    if (superclassHistory.getValues() == null) {
      doSetStorage = true;
    } else if (superclassHistory.getValues().length == 0) {
      doSetStorage = true;
    }

    if (doSetStorage) {
      // The defaults are written into the global property itself, so they persist as history from
      // then on.
      superclassHistory.setValues(new String[] {
                                  "javax.swing.JPanel",
                                  "javax.swing.JComponent",
                                  "java.awt.Panel",
                                  "java.lang.Object",
      });
    }
    // Copied into a list and then into a new array, so callers never receive the property's own
    // array object.
    retList.addAll(Arrays.asList(superclassHistory.getValues()));

    return (String[]) retList.toArray(new String[retList.size()]);
  }

  public void help(WizardPage page, WizardHost host) {
    JBuilderHelp.TOPIC_DNewJavaBean.show(page.getPageComponent(host));
  }

  /**
   * Builds a two-column grid: public and constructor in row 0, main and sample in row 1, and
   * header comments in row 3 of the left column. Public, constructor and header comments start
   * checked; main and sample start unchecked.
   */
  private JComponent createOptionsPanel() {
    JPanel panel = new JPanel(new GridBagLayout());
    publicBox = new JCheckBox(ResourceStrings.get(146), true);
    constructorBox = new JCheckBox(ResourceStrings.get(43), true);
    mainMethodBox = new JCheckBox(ResourceStrings.get(70), false);
    sampleBox = new JCheckBox(ResourceStrings.get(72), false);
    headerCommentsBox = new JCheckBox(ResourceStrings.get(68), true);
    // Set mnemonics
    publicBox.setMnemonic(ResourceStrings.get(147).charAt(0));
    constructorBox.setMnemonic(ResourceStrings.get(44).charAt(0));
    mainMethodBox.setMnemonic(ResourceStrings.get(71).charAt(0));
    sampleBox.setMnemonic(ResourceStrings.get(73).charAt(0));
    headerCommentsBox.setMnemonic(ResourceStrings.get(69).charAt(0));
    // Left-column boxes get a 4-pixel left inset and right-column boxes a 4-pixel right inset, so
    // the outer edges have the wider margin.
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
    panel.add(sampleBox, new GridBagConstraints(1, 1, 1, 1, 1, 0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.HORIZONTAL,
                                                new Insets(2, 2, 2, 4), 0, 0));
    panel.add(headerCommentsBox, new GridBagConstraints(0, 3, 1, 1, 1, 0,
                                                        GridBagConstraints.WEST,
                                                        GridBagConstraints.HORIZONTAL,
                                                        new Insets(2, 4, 2, 2), 0, 0));
    return panel;
  }

  protected void initializeOptions() {
    // For beans, the beans-only check is both shown and initially on.
    options = new BeanOptions();
    options.rootName = ResourceStrings.get(98);
    options.nameLabel = ResourceStrings.get(19);
    options.showAllowBeansOnlyCheck = true;
    options.allowBeansOnlyState = true;
    options.optionsGroup = createOptionsPanel();
    options.wizardImage = Images.getImage((ownClass == null ?
                                           ownClass = classForName("com.borland.jbuilder.wizard.jbx.BeanWizard") :
                                           ownClass), "BeanWizard.gif");
    options.pageTitle = ResourceStrings.get(104);
    options.instructions = ResourceStrings.get(102);
  }

  public BeanWizard() {
    // The title comes from a resource string, while the page contents are set in
    // initializeOptions.
    setWizardTitle(ResourceStrings.get(100));
  }
}
