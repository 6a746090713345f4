/*
 * Shows a wizard page where the user picks a target class from the active source file in a combo
 * box and one or more classes from a project tree. Every tree selection change rebuilds the list
 * of selected JotClass objects and turns the host's Finish button on or off. Each time the page is
 * activated, the combo is refilled from the wizard's getImplementClasses. At finish, the wizard
 * reads getSelectedInterfaces and the combo's selected short name.
 */
package com.borland.jbuilder.wizard.iface;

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

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class InterfaceWizardPage1 extends BasicWizardPage implements TreeSelectionListener {
  GridBagLayout gridLayout = new GridBagLayout();
  InterfaceWizard wizard;
  /**
   * Stays null until the first tree selection event, so getSelectedInterfaces can return null as
   * well as an empty list.
   */
  ArrayList selectedNodes;
  WizardHost host;
  JBProject project;

  /**
   * pageClass has no initializer, so it is still null when this line runs; the class is loaded by
   * name here and cached in pageClass.
   */
  public static final Icon ICON_INTERFACEWIZARD =
      Icons.getIcon(InterfaceWizardPage1.pageClass == null ? (InterfaceWizardPage1.pageClass = loadClass(
      "com.borland.jbuilder.wizard.iface.InterfaceWizardPage1")) : InterfaceWizardPage1.pageClass,
                    "InterfaceWizardLarge.gif");

  JLabel treeLabel = new JLabel();
  JComboBox classCombo;
  JScrollPane treeScroll;
  InterfaceBrowserTree interfaceTree;
  JLabel classLabel = new JLabel();

  static Class pageClass;

  /**
   * utility function to load the page class for the icon lookup
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // Rethrows as an Error so the static icon initializer can call this method without handling
      // a checked exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  private void updateSelectedNodes() {
    selectedNodes = interfaceTree.getSelectedNodes();
  }

  public void activated(WizardHost host) {
    // Clearing first stops each new activation from appending the same class names again.
    classCombo.removeAllItems();
    JotClass[] listIt = wizard.getImplementClasses();
    for (int i = 0 ; i < listIt.length ; i++) {
      String className = listIt[i].getName();
      // Short names are stored because finish compares the selected item against the short name of
      // each source class.
      className = JotNames.getShortClassName(className);
      classCombo.addItem(className);
    }
    // Sets Finish from the current selection, so returning to the page with nothing selected
    // leaves it disabled.
    host.setFinishEnabled( isInterfaceSelected());
    super.activated(host);
  }

  public void valueChanged(TreeSelectionEvent e) {
    // getSelectedNodes keeps only JotClass nodes, so selecting only a package leaves the list
    // empty and Finish disabled.
    updateSelectedNodes();
    host.setFinishEnabled( isInterfaceSelected());
  }

  // public Data Access

  /** getSelectedInterfaces
   * @return ArrayList: an ArrayList of com.borland.jbuilder.jot.JotClass
   *
   * A null return or an empty list means no interfaces have been selected.
   * Otherwise each node in the list represents an interface to be implemented.
   *
   */

  public ArrayList getSelectedInterfaces() {
    return selectedNodes;
  }

  public boolean isInterfaceSelected() {
    if( selectedNodes != null && selectedNodes.size() > 0)
      return true;
    return false;
  }

  // Builds the tree, the class combo and the labels
  private void jbInit() throws Exception {
    interfaceTree = new InterfaceBrowserTree( project);
    interfaceTree.addTreeSelectionListener( this);
    treeScroll = new JScrollPane( interfaceTree);
    // A zero preferred size keeps the tree's contents from sizing the layout; the grid bag weights
    // size the scroll pane instead.
    treeScroll.setPreferredSize(new Dimension(0, 0));

    classCombo = new JComboBox();

    setPageTitle( WizardStrings.getString(10));
    setInstructions( WizardStrings.getString(6) + WizardStrings.getString(5));

    setLargeIcon( ICON_INTERFACEWIZARD);
    classLabel.setText(WizardStrings.getString(7));
    classLabel.setDisplayedMnemonic(WizardStrings.getString(8).charAt(0));
    classLabel.setLabelFor(interfaceTree);


    treeLabel.setText(WizardStrings.getString(1));
    // The combo's mnemonic is resource 0 and the tree's is resource 8, each its first character.
    treeLabel.setDisplayedMnemonic(WizardStrings.getString(0).charAt(0));
    treeLabel.setLabelFor(classCombo);
    // A double click on this label switches the page between its regular and complex styles.
    classLabel.addMouseListener(new PageStyleToggleListener(this));

    setLayout( gridLayout);
    this.add( treeLabel,
              new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0,
                                      GridBagConstraints.WEST, GridBagConstraints.NONE,
                                      new Insets( 0, 0, 6, 6), 0, 0));
    this.add( classCombo,
              new GridBagConstraints( 1, 0, 2, 1, 0.0, 0.0,
                                      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                      new Insets( 0, 0, 8, 4), 0, 0));

    this.add( classLabel,
              new GridBagConstraints( 0, 1, 2, 1, 0.0, 0.0,
                                      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                      new Insets( 0, 0, 1, 0), 0, 0));

    // This is the only component with nonzero weights, so it takes all of the page's extra space.
    this.add( treeScroll,
              new GridBagConstraints( 0, 2, 3, 1,1,1,
                                      GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                      new Insets(0, 0, 0, 0), 0, 0));
  }

// InterfaceWizardPage1
  public InterfaceWizardPage1( Project project, WizardHost host, InterfaceWizard wizard) {
    this.project = (JBProject)project;
    this.host = host;
    this.wizard = wizard;
    try {
      // If setup fails, the stack trace is printed and the page is left partly built.
      jbInit();
    } catch( Exception ex) {
      ex.printStackTrace();
    }
  }
}
