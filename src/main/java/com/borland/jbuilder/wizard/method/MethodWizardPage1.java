/*
 * Builds the wizard's only page, where the user picks a class from the active file and the
 * inherited methods to override. The UI is created on the first activation, which also fills the
 * class combo. Choosing a class rebuilds the method tree through selectClass, and tree selection
 * changes toggle the host's Finish button. getSelectedMethods turns the selection, plus all
 * unimplemented abstract methods when the checkbox is on, into the list that the wizard's finish
 * writes as stubs.
 */
package com.borland.jbuilder.wizard.method;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Icons;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * MethodWizardPage1 - Select methods to override
 */
public class MethodWizardPage1 extends BasicWizardPage implements TreeSelectionListener {

  /**
   * Helper variable for page class Class.forName method
   */
  static Class pageClass;

  /**
   * Variable for Large Icon
   */
  public static final Icon ICON_METHODWIZARD = Icons.getIcon(
     pageClass == null ?
        pageClass = loadClass("com.borland.jbuilder.wizard.method.MethodWizardPage1") :
        pageClass, "MethodWizardLarge.gif");

  /**
   * Guards jbInit so the components and the combo's items are built only on the first activation.
   */
  private boolean initialized;
  JCheckBox overrideAllCheckBox;
  JLabel classLabel;
  JComboBox classComboBox;

  JScrollPane treeScrollPane;
  MethodBrowserTree methodTree;
  JLabel methodsLabel;
  GridBagLayout layout;
  MethodWizard wizard;

  String pageTitle;

  JotClass currentClass = null;
  WizardHost host;
  JBProject project;

  /**
   * Static entry point that lets the combo listener reach the private selectClass.
   */
  static void selectClassInPage(MethodWizardPage1 page, String className) {
    page.selectClass(className);
  }

  /**
   * Throws an unchecked error instead of ClassNotFoundException, so the static ICON_METHODWIZARD
   * initializer can call it inside an expression.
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
   * With the checkbox on, the result starts from the collector's abstract methods and adds each
   * selected node not already in the map under its display text, so a method that is both abstract
   * and selected appears once. That order follows HashMap values. With the checkbox off, the
   * selected methods come back in selection-path order.
   */
  public ArrayList getSelectedMethods() {
    ArrayList list = new ArrayList();

    ArrayList nodes = methodTree.getSelectedNodes();
    if (overrideAllCheckBox.isSelected()) {
      HashMap missing = methodTree.collector.getAbstractMethods();
      // add selected methods that are not already among the abstract ones
      for (int i = 0; i < nodes.size(); i++) {
        MethodNode node = (MethodNode) nodes.get(i);
        if (missing.get(node.displayText) == null) {
          missing.put(node.displayText, node.method);
        }
      }

      return new ArrayList(missing.values());
    }

    // add selected methods
    for (int i = 0; i < nodes.size(); i++) {
      list.add(((MethodNode) nodes.get(i)).method);
    }
    return list;
  }

  /**
   * Finish needs at least one selected method node, even when the abstract-methods checkbox is on.
   */
  private void updateFinishState() {
    // enable or disable finish based on selection
    host.setFinishEnabled(methodTree.getSelectedNodes().size() != 0);
  }

  // find the named class and populate the method tree
  private void selectClass(String className) {
    JotClass clazz = null;
    JotClass anyClass[];
    anyClass = wizard.getImplementClasses();
    // A name that matches no class leaves the tree on the previous class; with duplicate short
    // names, the last match wins.
    for (int i = 0; i < anyClass.length; i++) {
      if (className.equals(JotNames.getShortClassName(anyClass[i].getName()))) {
        clazz = anyClass[i];
      }
    }
    if (clazz != null) {
      methodTree.setClass(clazz);
    }
  }

  public void valueChanged(TreeSelectionEvent e) {
    updateFinishState();
  }

  /**
   * The first activation builds the UI, then lists every class of the active file by short name.
   * Adding the first item to the empty combo selects it, which fires ClassComboListener and fills
   * the tree.
   */
  public void activated(WizardHost host) {
    if (!initialized) {
      try {
        jbInit();
        initialized = true;
        classComboBox.removeAllItems();

        JotClass anyClass[];
        anyClass = wizard.getImplementClasses();
        String className = "";
        for (int i = 0; i < anyClass.length; i++) {
          className = JotNames.getShortClassName(anyClass[i].getName());
          classComboBox.addItem(className);
        }

      }
      catch (Exception e) {
        // The exception is only printed. If it comes after jbInit, initialized is already true, so
        // later activations do not fill the combo again.
        e.printStackTrace();
      }
    }
    // Runs on every activation so Finish matches the current selection when the user returns to
    // the page.
    updateFinishState();
    super.activated(host);
  }

  /**
   * Relies on the constructor having created the labels, checkbox and layout; the tree, scroll
   * pane and combo are created here. The combo listener is attached before activated adds items,
   * so the first item's selection reaches it.
   */
  private void jbInit() throws Exception {

    methodTree = new MethodBrowserTree();
    methodTree.addTreeSelectionListener(this);
    treeScrollPane = new JScrollPane(methodTree);
    // A zero preferred size lets the grid bag size the scroll pane from its weights rather than
    // from the tree's content.
    treeScrollPane.setPreferredSize(new Dimension(0, 0));

    overrideAllCheckBox.setText(WizardStrings.get(1));
    // The abstract-methods option starts checked.
    overrideAllCheckBox.setSelected(true);
    overrideAllCheckBox.setMnemonic(WizardStrings.get(0).charAt(0));
    classComboBox = new JComboBox();
    classComboBox.addItemListener(new ClassComboListener(this));

    this.setPageTitle(WizardStrings.get(8));
    this.setInstructions(WizardStrings.get(5));
    this.setLargeIcon(ICON_METHODWIZARD);

    classLabel.setText(WizardStrings.get(10));
    classLabel.setLabelFor(classComboBox);
    classLabel.setDisplayedMnemonic(WizardStrings.get(11).charAt(0));

    methodsLabel.setText(WizardStrings.get(2));
    methodsLabel.setLabelFor(methodTree);
    methodsLabel.setDisplayedMnemonic(WizardStrings.get(3).charAt(0));
    // A double click on the methods label toggles the page style.
    methodsLabel.addMouseListener(new PageStyleToggleListener(this));

    // layout
    this.setLayout(layout);

    // Row 0 holds the class label and combo, row 1 the methods label and checkbox, and row 2 the
    // tree, which spans all three columns and takes all extra space.
    this.add(classLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
       , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 1, 4), 0, 0));
    this.add(classComboBox, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
       , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 6, 0), 0, 0));
    this.add(methodsLabel, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
       , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 1, 0), 0, 0));
    this.add(overrideAllCheckBox, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
       , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 1, 0), 0, 0));
    this.add(treeScrollPane, new GridBagConstraints(0, 2, 3, 1, 1.0, 1.0
       , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }

  /**
   * Creates only the parts that jbInit configures rather than creates; everything else waits for
   * the first activation.
   */
  public MethodWizardPage1(Project project, WizardHost host, MethodWizard wizard) {
    layout = new GridBagLayout();
    methodsLabel = new JLabel();
    classLabel = new JLabel();
    overrideAllCheckBox = new JCheckBox();
    initialized = false;
    this.project = (JBProject) project;
    this.host = host;
    this.wizard = wizard;
  }
}
