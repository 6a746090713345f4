/*
 * Lets the user pick a directory of existing deployment descriptors for the new EJB group and
 * shows which descriptors it holds. activated() loads the directory from the shared EjbGroupState,
 * attaches this page as listener to the directory field and fills the file list; deactivated()
 * detaches it. Each edit of the field re-checks whether Finish may be enabled, while the list is
 * rebuilt only on activation or after a browse through Page2BrowseListener. checkPage() stores the
 * trimmed directory back in the state.
 */
package com.borland.jbuilder.wizard.ejbgroup;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Second page of the EjbGroup wizard.
 */

public class EjbGroupWizardPage2
        extends BasicWizardPage
        implements DocumentListener {
  
  /**
   * Wizard state; shutDown clears it.
   */
  private EjbGroupState state;
  
  /**creates a new EjbGroupWizardPage2*/
  public EjbGroupWizardPage2(final EjbGroupState state, final Icon icon) {
    // The icon passed here replaces the default ICON_EJBGROUPWIZARD that jbInit sets.
    this.state = state;
    try {
      jbInit();
      setLargeIcon(icon);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Package accessors used by Page2BrowseListener to read the field and rebuild the list after a
   * browse.
   */
  static EjbGroupState getState(final EjbGroupWizardPage2 page) {
    return page.state;
  }
  
  static JTextField getDirField(final EjbGroupWizardPage2 page) {
    return page.dirField;
  }
  
  static void refreshList(final EjbGroupWizardPage2 page, final Url url) {
    page.populateList(url);
  }
  
  /**
   * Drops only this page's reference and child components; unlike page 1 it does not call
   * state.shutDown.
   */
  public void shutDown() {
    if (state != null) {
      state = null;
      removeAll();
    }
  }
  
  /**
   * Pairs with activated so repeated activations do not stack listeners.
   */
  public void deactivated() {
    dirField.getDocument().removeDocumentListener((DocumentListener) this);
  }
  
  /**
   * Attaching the listener before setText makes loading the directory fire updateFinishEnabled.
   */
  public void activated(final WizardHost host) {
    dirField.getDocument().addDocumentListener((DocumentListener) this);
    dirField.setText(state.getMetaInfDirectory());
    // The list is built from the state's value wrapped as a File-based Url, while the Finish check
    // converts the field text with state.toUrl.
    Url url = new Url(new File(state.getMetaInfDirectory()));
    populateList(url);
  }
  
  public void checkPage() throws VetoException {
    state.setMetaInfDirectory(dirField.getText().trim());
  }
  
  /**
   * The list always gets at least two rows to match its visible row count: no descriptors gives
   * the entry 23 placeholder plus a blank row, one gives its name plus a blank, and three give
   * three names.
   */
  private void populateList(final Url url) {
    Url[] children = state.listDescriptorUrls(url);
    DefaultListModel dlm = new DefaultListModel();
    if (children.length == 0) dlm.addElement(PageTabs.getString(23));
    for (int i = 0; i < children.length; ++i) dlm.addElement(children[i].getName());
    while (dlm.getSize() < 2) dlm.addElement(" ");
    fileList.setModel(dlm);
  }
  
  /**
   * Finish is on only when the field names an existing directory holding at least one descriptor;
   * a regular file, a missing path or an empty directory leaves it off. Next is not touched.
   */
  private void updateFinishEnabled() {
    boolean enabled = false;
    String dir = dirField.getText().trim();
    Url url = state.toUrl(dir);
    if (VFS.exists(url) && VFS.isDirectory(url)) {
      Url[] children = state.listDescriptorUrls(url);
      enabled = children.length > 0;
    }
    wizardHost.setFinishEnabled(enabled);
  }
  
  /**
   * All three document callbacks route to updateFinishEnabled; typing does not refresh the list.
   */
  public void changedUpdate(DocumentEvent event) {
    updateFinishEnabled();
  }
  
  public void removeUpdate(DocumentEvent event) {
    updateFinishEnabled();
  }
  
  public void insertUpdate(DocumentEvent event) {
    updateFinishEnabled();
  }
  
  private JLabel dirLabel = new JLabel();
  private JTextField dirField = new JTextField();
  private JButton browseButton = new JButton();
  private JList fileList;
  private JScrollPane listScroller;
  private JLabel listLabel = new JLabel();
  
  /**
   * Lays out label, directory row, list label and list down one GridBag column, with a weighted
   * filler in row 10 keeping them at the top.
   */
  private void jbInit() throws Exception {
    this.setPageTitle(PageTabs.getString(3));
    this.setInstructions(PageTabs.getString(14) + PageTabs.getString(15));
    this.setLargeIcon(EjbGroupWizardPage1.ICON_EJBGROUPWIZARD);
    this.setLayout(new GridBagLayout());
    dirLabel.setText(PageTabs.getString(1));
    dirLabel.setDisplayedMnemonic(PageTabs.getString(2).charAt(0));
    dirLabel.setLabelFor(dirField);
    browseButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
    listLabel.setText(PageTabs.getString(0));
    fileList = new JList();
    listScroller = new JScrollPane();
    fileList.setVisibleRowCount(2);
    // The list is disabled, so it only displays names and accepts no selection.
    fileList.setEnabled(false);
    listScroller.getViewport().add(fileList);
    this.add(dirLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 1, 6), 0, 0));
    JPanel p = new JPanel(new GridBagLayout());
    p.add(dirField, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 1), 0, 0));
    p.add(browseButton, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    this.add(p, new GridBagConstraints(0, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 4, 2), 0, 0));
    this.add(listLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 1, 6), 0, 0));
    this.add(listScroller, new GridBagConstraints(0, 3, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 4, 6), 0, 0));
    this.add(new JPanel(), new GridBagConstraints(0, 10, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // Browsing both sets the field and refreshes the list.
    browseButton.addActionListener(new Page2BrowseListener(this));
  }
}
