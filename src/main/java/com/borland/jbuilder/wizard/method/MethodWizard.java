/*
 * Runs the override wizard: invokeWizard binds the active project's Jot packages and adds one
 * selection page, and finish writes stubs for that page's chosen methods into the class picked in
 * its combo box. The page reads the active file's classes through getImplementClasses, so
 * jotPackages must be set before the page is activated. Static helpers let other code collect a
 * class's unimplemented abstract methods and write stubs for them. initOpenTool registers the menu
 * action and the help topic.
 */
package com.borland.jbuilder.wizard.method;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.help.HelpManager;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.Node;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardManager;
import com.borland.primetime.wizard.WizardPage;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.tree.DefaultMutableTreeNode;

public class MethodWizard extends BasicWizard {
  /**
   * Helper variable for page class Class.forName method
   */
  static Class helperPageClass;

  WizardHost wizardHost;
  /**
   * reference to currently opened project in the Browser
   */
  static JBProject project;
  /**
   * Source model used to resolve the active file; set by invokeWizard and read by finish and
   * getImplementClasses.
   */
  JotPackages jotPackages;
  MethodWizardPage1 page;

  /**
   * Turns the checked ClassNotFoundException into an unchecked error so the lookup can sit inside
   * an expression, such as the conditional in initOpenTool.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    }
    catch (java.lang.ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * Resolves the active Java file, picks the source class whose short name equals the combo
   * selection, writes stubs with bodies for the selected methods, then commits the file. If the
   * active node is not a Java file, the file is not found or no class matches, nothing is written.
   */
  protected void finish() throws VetoException {
    ArrayList list = page.getSelectedMethods();
    JotMethod[] methods = (JotMethod[]) list.toArray(new JotMethod[list.size()]);

    // only act on an active Java source file
    Node node = Browser.findBrowser(this).getActiveNode();
    if (node instanceof JavaFileNode) {
      JavaFileNode src = (JavaFileNode) node;
      JotSourceFile file = jotPackages.getSourceFile(src.getUrl());
      if (file != null) {
        JotClassSource jotClassSource = null;
        JotClass[] classes = file.getClasses();
        for (int i = 0; i < classes.length; i++) {
          // Only classes held as source can receive stubs; if several share the short name, the
          // last one wins.
          if (classes[i] instanceof JotClassSource) {
            String className = classes[i].getName();
            // qualified name derived from the file; computed but not used
            String.valueOf(file.getPackage() + "." + JotNames.getFileBase(JotNames.getFileNameFromPath(file.getName())));
            if (JotNames.getShortClassName(className).equals((String) page.classComboBox.getSelectedItem())) {
              jotClassSource = (JotClassSource) classes[i];
            }
          }
        }
        if (jotClassSource != null) {
          MethodCollector.writeStubs(jotClassSource, methods, true);
          jotPackages.commit(file);
        }
      }
    }
  }

  /**
   * Returns null when the active node is not a Java file or its source is not found. When
   * checkReread returns true, the file is fetched again by URL and its classes are read from that
   * fresh copy.
   */
  public JotClass[] getImplementClasses() {
    JotClass[] classes = null;
    Node node = Browser.findBrowser(this).getActiveNode();
    if (node instanceof JavaFileNode) {
      JavaFileNode src = (JavaFileNode) node;
      JotSourceFile file = jotPackages.getSourceFile(src.getUrl());
      if (file != null) {
        if (jotPackages.checkReread(file)) {
          file = (JotSourceFile) jotPackages.getFile(src.getUrl());
        }
        classes = file.getClasses();
      }
    }
    return classes;
  }

  /**
   * Built once at class load: the name comes from string 6, the mnemonic from the first character
   * of string 7 and the description from string 15.
   */
  public static final WizardAction WIZARD_MethodOverride =
     new OverrideWizardAction(
        WizardStrings.get(6),
        WizardStrings.get(7).charAt(0),
        WizardStrings.get(15),
        BrowserIcons.ICON_OVERRIDE_WIZARD
        );

  /**
   * Registers the action, then ties the help topic to the page class, which is loaded at most once
   * and cached in helperPageClass.
   */
  public static void initOpenTool(byte major, byte minor) {
    WizardManager.registerWizardAction(WIZARD_MethodOverride);
    HelpManager.registerHelpContext(
       helperPageClass == null ?
          helperPageClass = loadClass("com.borland.jbuilder.wizard.method.MethodWizardPage1") :
          helperPageClass,
       JBuilderHelp.TOPIC_WOverMeth
       );
  }


  public static ArrayList getAbstractMethods(JotClass clazz) {
    // The root only gives the collector a place to build its tree; it is discarded and only the
    // abstract-method map is kept. The list order follows HashMap values, so it is not defined.
    DefaultMutableTreeNode node = new DefaultMutableTreeNode("root");
    HashMap map = (new MethodCollector(node, clazz)).getAbstractMethods();
    return new ArrayList(map.values());
  }

  /**
   * This method lets other wizards or utilities generate stubs for abstract methods. Note: the clazz will be parsed to get
   * its unimplemented abstract methods. See getAbstractMethods in this class.
   */
  public static void generateAbstractStubs(JotClassSource clazz, boolean bodies) {
    ArrayList list = getAbstractMethods(clazz);
    // A class with nothing abstract left gets no stubs written.
    if (list.size() > 0) {
      MethodCollector.writeStubs(clazz, (JotMethod[]) list.toArray(new JotMethod[list.size()]), bodies);
    }
  }

  public WizardPage invokeWizard(WizardHost host) {
    this.setWizardTitle(WizardStrings.get(16));
    // Held in a static field, so each invocation replaces the project that every instance sees.
    project = (JBProject) host.getBrowser().getProjectView().getActiveUserProject();
    wizardHost = host;

    // Must be set before the page is added and activated, because the page reads classes through
    // getImplementClasses.
    jotPackages = project.getJotPackages();

    page = new MethodWizardPage1(project, host, this);
    addWizardPage(page);

    // trigger wizard
    return super.invokeWizard(host);
  }
}
