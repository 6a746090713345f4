/*
 * Generates the source of a new dialog class in a project by building it through the project's Jot
 * source model. generateBean picks one of two generators from the chosen superclass name: exactly
 * "java.awt.Dialog" gets the AWT variant, and anything else gets the Swing-style variant that uses
 * getContentPane. Both create the file node, fetch its JotSourceFile, add the package, imports,
 * fields, constructors and methods, then commit and release the file and make the node active. The
 * superclass combo is fed from a shared history seeded with two defaults, and allowSuperclass
 * limits choices to types assignable to java.awt.Dialog. initializeOptions must run before
 * generation, since it creates the checkbox that generateBeanX reads.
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

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class DialogWizard extends BasicClassWizard implements BeanGenerator {
  /**
   * Resolves a class by name, turning a ClassNotFoundException into a NoClassDefFoundError so that
   * callers such as initializeOptions need no throws clause or catch.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException x) {
      throw new NoClassDefFoundError(x.getMessage());
    }
  }

  /**
   * Builds the Swing-style dialog: a panel1 with a BorderLayout, a (Frame, String, boolean)
   * constructor that calls super and then jbInit and pack inside a try, a no-argument constructor
   * that delegates with a null frame, an empty title and non-modal, and a jbInit that puts panel1
   * into the content pane.
   */
  public void generateBeanX(JBProject project, String packageName,
                           String className, String superclassName)
{
    try {
      String filename = className + ".java";
      // createNode is given the package and the file name ClassName.java; the buffer is requested
      // before the source file is looked up by the node's URL, and its return value is not used.
      FileNode node = createNode(project, packageName, filename);
      node.getBuffer();

      JotPackages jotPackages = project.getJotPackages();
      JotSourceFile jotSourceFile = jotPackages.getSourceFile(node.getUrl());


      // An empty package name leaves the generated file in the default package with no package
      // statement.
      if (packageName.length() > 0) {
        jotSourceFile.setPackage(packageName);
      }

      jotSourceFile.addImport("java.awt.*");
      // The superclass is imported by its full name so that the extends clause below can use only
      // the short name from JotNames.getShortClassName.
      jotSourceFile.addImport(superclassName);
      jotSourceFile.addImport("javax.swing.*");

      JotClassSource jotClass = jotSourceFile.addClass(null, false, className,
                                                     false);
      jotClass.setSuperclass(JotNames.getShortClassName(superclassName));
      jotClass.setModifiers(Modifier.PUBLIC);

      JotMethodSource method;
      JotCodeBlock block;

      // JPanel panel1 = new JPanel();
      jotClass.addField(null, false, "JPanel", "panel1").setInitializer("new JPanel()");

      // BorderLayout borderLayout1 = new BorderLayout();
      jotClass.addField(null, false, "BorderLayout", "borderLayout1").setInitializer("new BorderLayout()");

      // public ClassName(Frame frame, String title, boolean modal) {
      method = jotClass.addConstructor(null, false);
      method.setParameterText("Frame frame, String title, boolean modal");
      method.setModifiers(Modifier.PUBLIC);
      block = method.getCodeBlock();

      //   super(frame, title, modal);
      block.addMethodCall(null, false, "super", "frame, title, modal");
      //   try {
      JotTry tryStatement = block.addTryStatement(null, false, new String[] {"Exception ex"}, false);
      block = tryStatement.getCodeBlock();
      //     jbInit();
      block.addMethodCall(null, false, "jbInit", "");
      //     pack();
      block.addMethodCall(null, false, "pack", "");
      //   } catch(Exception ex) {
      //     ex.printStackTrace();
      //   }
      block = tryStatement.getCatches()[0].getCodeBlock();
      block.addMethodCall(null, false, "ex.printStackTrace", "");

      // public ClassName() {
      method = jotClass.addConstructor(null, false);
      method.setModifiers(Modifier.PUBLIC);
      block = method.getCodeBlock();

      //   this(null, "", false);
      block.addStatement(null, false, "this(null, \"\", false)");

      // void jbInit() throws Exception {
      method = jotClass.addMethod(null, false, "void", "jbInit");
      method.addThrowSpecifier(null, false, "Exception");
      block = method.getCodeBlock();

      //   panel1.setLayout(borderLayout1);
      block.addMethodCall(null, false, "panel1.setLayout", "borderLayout1");
      //   getContentPane().add(panel1);
      block.addMethodCall(null, false, "getContentPane().add", "panel1");

      // Header comments are added only when the options checkbox is ticked, so
      // headerCommentsCheckBox must already exist, which means initializeOptions must have run.
      if (headerCommentsCheckBox.isSelected()) {
        generateHeaderComments(project, jotSourceFile);
      }

      // Changes are committed before the handle is released, and jotSourceFile is not touched
      // after release.
      jotPackages.commit(jotSourceFile);
      jotPackages.release(jotSourceFile);

      // The project tree is refreshed so the new file is listed before it is made the active node.
      wizardHost.getBrowser().getProjectView().refreshTree();
      browser.setActiveNode(node, true);

    } catch (Exception x) {
      // Any failure is printed and swallowed, so the caller gets no error, and a file node created
      // before the failure stays in the project.
      x.printStackTrace();
    }
  }

 /**
  * Builds the AWT variant. It imports java.awt.event.* for WindowEvent and adds panel1 directly to
  * the dialog, because java.awt.Dialog has no content pane. It also generates three shorter
  * constructors that fill in an empty title and non-modal defaults.
  */
 public void generateAwtDialog(JBProject project, String packageName,
                           String className, String superclassName) {
    try {
      String filename = className + ".java";
      FileNode node = createNode(project, packageName, filename);
      node.getBuffer();

      JotPackages jotPackages = project.getJotPackages();
      JotSourceFile jotSourceFile = jotPackages.getSourceFile(node.getUrl());


      if (packageName.length() > 0) {
        jotSourceFile.setPackage(packageName);
      }

      jotSourceFile.addImport("java.awt.*");
      jotSourceFile.addImport("java.awt.event.*");
      jotSourceFile.addImport(superclassName);

      JotClassSource jotClass = jotSourceFile.addClass(null, false, className,
                                                     false);
      jotClass.setSuperclass(JotNames.getShortClassName(superclassName));
      jotClass.setModifiers(Modifier.PUBLIC);

      JotMethodSource method;
      JotCodeBlock block;

      // Panel panel1 = new Panel();
      jotClass.addField(null, false, "Panel", "panel1").setInitializer("new Panel()");

      // BorderLayout borderLayout1 = new BorderLayout();
      jotClass.addField(null, false, "BorderLayout", "borderLayout1").setInitializer("new BorderLayout()");

      // public ClassName(Frame frame, String title, boolean modal) {
      method = jotClass.addConstructor(null, false);
      method.setParameterText("Frame frame, String title, boolean modal");
      method.setModifiers(Modifier.PUBLIC);
      block = method.getCodeBlock();

      //   super(frame, title, modal);
      block.addMethodCall(null, false, "super", "frame, title, modal");
      //   enableEvents(AWTEvent.WINDOW_EVENT_MASK);
      block.addMethodCall(null, false, "enableEvents", "AWTEvent.WINDOW_EVENT_MASK");
      //   try {
      JotTry tryStatement = block.addTryStatement(null, false, new String[] {"Exception ex"}, false);
      block = tryStatement.getCodeBlock();
      //     jbInit();
      block.addMethodCall(null, false, "jbInit", "");
      //     add(panel1);
      block.addMethodCall(null, false, "add", "panel1");
      //     pack();
      block.addMethodCall(null, false, "pack", "");
      //   }
      //   catch(Exception ex) {
      //     ex.printStackTrace();
      //   }
      block = tryStatement.getCatches()[0].getCodeBlock();
      block.addMethodCall(null, false, "ex.printStackTrace", "");

      // public ClassName(Frame frame) {
      method = jotClass.addConstructor(null, false);
      method.setParameterText("Frame frame");
      method.setModifiers(Modifier.PUBLIC);
      block = method.getCodeBlock();

      //   this(frame, "", false);
      block.addMethodCall(null, false, "this", "frame, \"\", false");

      // public ClassName(Frame frame, boolean modal) {
      method = jotClass.addConstructor(null, false);
      method.setParameterText("Frame frame, boolean modal");
      method.setModifiers(Modifier.PUBLIC);
      block = method.getCodeBlock();
      //   this(frame, "", modal);
      block.addMethodCall(null, false, "this", "frame, \"\", modal");


      // public ClassName(Frame frame, String title) {
      method = jotClass.addConstructor(null, false);
      method.setParameterText("Frame frame, String title");
      method.setModifiers(Modifier.PUBLIC);
      block = method.getCodeBlock();
      //   this(frame, title, false);
      block.addMethodCall(null, false, "this", "frame, title, false");

      // void jbInit() throws Exception {
      method = jotClass.addMethod(null, false, "void", "jbInit");
      method.addThrowSpecifier(null, false, "Exception");
      block = method.getCodeBlock();

      //   panel1.setLayout(borderLayout1);
      block.addMethodCall(null, false, "panel1.setLayout", "borderLayout1");

      // protected void processWindowEvent(WindowEvent e) {
      method = jotClass.addMethod(null, false, "void", "processWindowEvent");
      method.setParameterText("WindowEvent e");
      method.setModifiers(Modifier.PROTECTED);
      block = method.getCodeBlock();
      //   if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      block = block.addIfStatement(null, false, "e.getID() == WindowEvent.WINDOW_CLOSING").getCodeBlock();
      //     cancel();
      block.addMethodCall(null, false, "cancel", "");
      //   }
      block = method.getCodeBlock();
      //   super.processWindowEvent(e);
      block.addMethodCall(null, false, "super.processWindowEvent", "e");

      // void cancel() {
      method = jotClass.addMethod(null, false, "void", "cancel");
      block = method.getCodeBlock();
      //   dispose();
      block.addMethodCall(null, false, "dispose", "");

      // Unlike generateBeanX, this path adds header comments without consulting the checkbox.
      generateHeaderComments(project, jotSourceFile);

      jotPackages.commit(jotSourceFile);
      jotPackages.release(jotSourceFile);

      browser.setActiveNode(node, true);

    } catch (Exception x) {
      x.printStackTrace();
    }
  }

  JCheckBox headerCommentsCheckBox;

  private JComponent createOptionsComponent() {
    // The checkbox starts ticked; its label and mnemonic come from resource strings, and the
    // mnemonic is the first character of string 69.
    headerCommentsCheckBox = new JCheckBox(ResourceStrings.get(68), true);
    headerCommentsCheckBox.setMnemonic(ResourceStrings.get(69).charAt(0));

    return headerCommentsCheckBox;
  }

  /**
   * The test is an exact string match: "java.awt.Dialog" takes the AWT branch, while
   * "javax.swing.JDialog" or any user subclass of java.awt.Dialog takes generateBeanX.
   */
  public void generateBean(JBProject project, String packageName,
                           String className, String superclassName) {
    if (superclassName.equals("java.awt.Dialog")) {
      generateAwtDialog(project, packageName, className, superclassName);
    } else {
      generateBeanX(project, packageName, className, superclassName);
    }
  }

  public String getSuperclassErrorMessage() {
    return ResourceStrings.get(162);
  }

  /**
   * Rejects superclass choices that are not dialogs; the page then shows
   * getSuperclassErrorMessage.
   */
  public boolean allowSuperclass(JBProject project, String superclassName) {
    return isDialog(project.getJotPackages(), superclassName);
  }

  /**
   * Static, so every DialogWizard instance shares this history, stored under group
   * wizards.dialogwizard with key superclass_history.
   */
  private static final GlobalArrayProperty superclassHistory =
     new GlobalArrayProperty("wizards.dialogwizard", "superclass_history");

  public void addSuperclassListItem(String item) {
    ProjectUtil.updateHistoryList(superclassHistory, item);
  }

  /**
   * Returns a copy of the history. When the stored value is null or has no entries, it is first
   * reset to JDialog and Dialog, so the combo never starts empty and those defaults are written
   * back into the property.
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
          "javax.swing.JDialog",
          "java.awt.Dialog"
      });
    }
    list.addAll(Arrays.asList(superclassHistory.getValues()));
    return (String[]) list.toArray(new String[list.size()]);
  }

  public void help(WizardPage page, WizardHost wizardHost) {
    JBuilderHelp.TOPIC_DNewDialog.show(page.getPageComponent(wizardHost));
  }

  /**
   * Both classes are loaded through the project's Jot packages. For example, javax.swing.JDialog
   * extends java.awt.Dialog and gives true, while javax.swing.JFrame gives false. Any exception,
   * such as one from an unknown name, falls through to false.
   */
  public static boolean isDialog(JotPackages jotPackages, String className) {
    try {
      Class clas = jotPackages.loadClass(className);
      Class dialogClass = jotPackages.loadClass("java.awt.Dialog");
      return dialogClass.isAssignableFrom(clas);
    } catch (Exception e) {
    }
    return false;
  }

  /**
   * Cache for this wizard's Class, filled the first time initializeOptions needs it to locate
   * DialogWizard.gif.
   */
  static Class wizardClass;
  /**
   * Initializes options with data appropriate to this specific wizard.
   */
  protected void initializeOptions() {
    // Options are rebuilt on each call, and createOptionsComponent also assigns
    // headerCommentsCheckBox as a side effect.
    options = new BeanOptions();
    options.rootName = ResourceStrings.get(46);
    options.nameLabel = ResourceStrings.get(45);
    options.optionsGroup = createOptionsComponent();
    options.wizardImage = Images.getImage(
        wizardClass == null?wizardClass= classForName("com.borland.jbuilder.wizard.jbx.DialogWizard"):wizardClass, "DialogWizard.gif");
    options.pageTitle = ResourceStrings.get(52);
    options.instructions = ResourceStrings.get(50);
  }

  public DialogWizard () {
    setWizardTitle(ResourceStrings.get(48));
  }
}
