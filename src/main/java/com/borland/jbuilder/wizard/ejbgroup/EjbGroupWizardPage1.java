/*
 * Collects the EJB group's file name and directory and the output jar's name and directory, and
 * stores them in an EjbGroupState when the wizard checks the page. activated() attaches this page
 * as document listener to the four fields, loads them from the state and sets the buttons;
 * deactivated() detaches it again. Every edit re-evaluates Next and Finish, and while the group
 * name field has focus a JarNameUpdater queued on the event thread rewrites the jar name from the
 * group name. The two browse buttons are served by Page1DirBrowseListener and
 * Page1PathBrowseListener, which reach the private fields through the static accessors below.
 * checkPage() writes the trimmed values to the state and vetoes when an existing jar or group file
 * is not confirmed for overwrite.
 */
package com.borland.jbuilder.wizard.ejbgroup;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.util.Icons;
import com.borland.primetime.util.Strings;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Page1 of the EJB Group wizard. This page is trivial and just
 * collects information for the later scanning/finish events.
 */

public class EjbGroupWizardPage1
        extends BasicWizardPage
        implements DocumentListener {
  
  /**
   * Cached Class of this page, filled on first use by the ICON_EJBGROUPWIZARD initializer through
   * class$.
   */
  static Class pageClass;
  /**
   * Wizard state read in activated and written in checkPage; null after shutDown, which is also
   * how shutDown knows it already ran.
   */
  private EjbGroupState state;
  /**
   * Large wizard image loaded relative to this class; page 2 also uses it as its default icon.
   */
  public static final Icon ICON_EJBGROUPWIZARD = Icons.getIcon(pageClass == null
      ? (pageClass = class$("com.borland.jbuilder.wizard.ejbgroup.EjbGroupWizardPage1"))
      : pageClass,
      "images/EjbGroupWizardLarge.gif");
  
  /**creates a new EjbGroupWizardPage1*/
  public EjbGroupWizardPage1(final EjbGroupState state, final Icon icon) {
    // If jbInit throws, the error is only printed and setLargeIcon is skipped, so the page exists
    // but may be partly laid out.
    this.state = state;
    try {
      jbInit();
      setLargeIcon(icon);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Package accessors let the browse listeners and JarNameUpdater, which are separate classes,
   * read the private state and fields.
   */
  static EjbGroupState getState(final EjbGroupWizardPage1 page) {
    return page.state;
  }
  
  static JTextField getGroupNameField(final EjbGroupWizardPage1 page) {
    return page.groupNameField;
  }
  
  static JTextField getGroupPathField(final EjbGroupWizardPage1 page) {
    return page.groupPathField;
  }
  
  static JTextField getJarNameField(final EjbGroupWizardPage1 page) {
    return page.jarNameField;
  }
  
  static JTextField getJarPathField(final EjbGroupWizardPage1 page) {
    return page.jarPathField;
  }
  
  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError so the static field
   * initializer above can call it without a try block.
   */
  static Class class$(final String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  /**
   * Shuts down the shared state, drops the reference and removes all child components; a second
   * call does nothing because state is already null.
   */
  public void shutDown() {
    if (state != null) {
      state.shutDown();
      state = null;
      removeAll();
    }
  }
  
  /**
   * The group panel holds the group name and directory; the jar panel holds the jar name and
   * directory; each path field is paired with a "..." browse button.
   */
  private JPanel groupPanel = new JPanel();
  private JLabel groupNameLabel = new JLabel();
  private JTextField groupNameField = new JTextField();
  private JLabel groupPathLabel = new JLabel();
  private JTextField groupPathField = new JTextField();
  private JButton groupPathButton = new JButton();
  private JPanel jarPanel = new JPanel();
  private JLabel jarNameLabel = new JLabel();
  private JTextField jarNameField = new JTextField();
  private JLabel jarPathLabel = new JLabel();
  private JTextField jarPathField = new JTextField();
  private JButton jarPathButton = new JButton();
  
  /**
   * Builds the page as a GridBag column: group panel in row 1, titled jar panel in row 2, and an
   * empty filler in row 10 with vertical weight 1.0 that takes the spare height so both panels
   * stay at the top.
   */
  private void jbInit() throws Exception {
    this.setPageTitle(PageTabs.getString(8));
    this.setInstructions(PageTabs.getString(12) + PageTabs.getString(13));
    this.setLayout(new GridBagLayout());
    groupNameLabel.setText(PageTabs.getString(19));
    // The mnemonic is the first character of its own resource entry, e.g. entry 20 ("a") for the
    // name label; setLabelFor moves focus to the field when it is pressed.
    groupNameLabel.setDisplayedMnemonic(PageTabs.getString(20).charAt(0));
    groupNameLabel.setLabelFor(groupNameField);
    groupPathLabel.setText(PageTabs.getString(21));
    groupPathLabel.setDisplayedMnemonic(PageTabs.getString(22).charAt(0));
    groupPathLabel.setLabelFor(groupPathField);
    jarNameLabel.setText(PageTabs.getString(24));
    jarNameLabel.setDisplayedMnemonic(PageTabs.getString(25).charAt(0));
    jarNameLabel.setLabelFor(jarNameField);
    jarPathLabel.setText(PageTabs.getString(26));
    jarPathLabel.setDisplayedMnemonic(PageTabs.getString(27).charAt(0));
    jarPathLabel.setLabelFor(jarPathField);
    groupPathButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
    jarPathButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
    groupPanel.setLayout(new GridBagLayout());
    groupPanel.add(groupNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 4, 6), 0, 0));
    groupPanel.add(groupNameField, new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));
    groupPanel.add(groupPathLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 4, 6), 0, 0));
    // Nested panel keeps the path field and its button on one row, with only the field taking
    // extra width.
    JPanel groupDirPanel = new JPanel(new GridBagLayout());
    groupDirPanel.add(groupPathField, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 1), 0, 0));
    groupDirPanel.add(groupPathButton, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    groupPanel.add(groupDirPanel, new GridBagConstraints(1, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));
    add(groupPanel, new GridBagConstraints(0, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));
    jarPanel.setLayout(new GridBagLayout());
    jarPanel.setBorder(BorderFactory.createTitledBorder(PageTabs.getString(17)));
    jarPanel.add(jarNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 4, 6), 0, 0));
    jarPanel.add(jarNameField, new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));
    jarPanel.add(jarPathLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 4, 6), 0, 0));
    JPanel dirPanel = new JPanel(new GridBagLayout());
    dirPanel.add(jarPathField, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 1), 0, 0));
    dirPanel.add(jarPathButton, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    jarPanel.add(dirPanel, new GridBagConstraints(1, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));
    this.add(jarPanel, new GridBagConstraints(0, 2, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 0, 0), 0, 0));
    // Filler row that soaks up vertical space.
    add(new JPanel(), new GridBagConstraints(0, 10, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // The listeners write the chosen directory into the field, and that text change fires the
    // document events that update the buttons.
    groupPathButton.addActionListener(new Page1DirBrowseListener(this));
    jarPathButton.addActionListener(new Page1PathBrowseListener(this));
  }
  
  /**
   * Queued with invokeLater so the jar name is rewritten after the current document event has been
   * delivered.
   */
  private void updateJarNameLater() {
    SwingUtilities.invokeLater(new JarNameUpdater(this, (DocumentListener) this));
  }
  
  /**
   * Next and Finish are both off while any of the four trimmed fields is empty; otherwise Next is
   * on and Finish only when the wizard has exactly one step, e.g. getTotalSteps() == 2 leaves
   * Finish off.
   */
  private void updateButtons() {
    if (groupNameField.getText().trim().length() == 0 || groupPathField.getText().trim().length() == 0 || jarNameField.getText().trim().length() == 0 || jarPathField.getText().trim().length() == 0) {
      wizardHost.setFinishEnabled(false);
      wizardHost.setNextEnabled(false);
    } else {
      wizardHost.setNextEnabled(true);
      int nSteps = wizardHost.getTotalSteps();
      wizardHost.setFinishEnabled(nSteps == 1);
    }
    // keep the jar name in step with the group name while it is being typed
    if (groupNameField.hasFocus()) {
      // Because of the focus test, a change made while another field has focus, such as typing a
      // custom jar name, leaves the jar name alone.
      updateJarNameLater();
    }
  }
  
  /**
   * All three document callbacks route to updateButtons, so insertions, removals and attribute
   * changes all re-check the buttons.
   */
  public void changedUpdate(DocumentEvent event) {
    updateButtons();
  }
  
  public void removeUpdate(DocumentEvent event) {
    updateButtons();
  }
  
  public void insertUpdate(DocumentEvent event) {
    updateButtons();
  }
  
  /**
   * Must mirror activated: each activation adds the listener again, so without this removal a
   * returning page would be notified twice per edit.
   */
  public void deactivated() {
    groupNameField.getDocument().removeDocumentListener((DocumentListener) this);
    groupPathField.getDocument().removeDocumentListener((DocumentListener) this);
    jarNameField.getDocument().removeDocumentListener((DocumentListener) this);
    jarPathField.getDocument().removeDocumentListener((DocumentListener) this);
  }
  
  /**
   * super.activated runs before anything here reaches wizardHost; attaching listeners before
   * setText makes the loaded values fire updateButtons.
   */
  public void activated(final WizardHost host) {
    super.activated(host);
    groupNameField.getDocument().addDocumentListener((DocumentListener) this);
    groupPathField.getDocument().addDocumentListener((DocumentListener) this);
    jarNameField.getDocument().addDocumentListener((DocumentListener) this);
    jarPathField.getDocument().addDocumentListener((DocumentListener) this);
    groupNameField.setText(state.getGroupFileName());
    groupPathField.setText(state.getGroupDirectory());
    jarNameField.setText(state.getJarFileName());
    jarPathField.setText(state.getJarDirectory());
    // Explicit call covers loads that fire no event, e.g. all four state values empty on empty
    // fields.
    updateButtons();
  }
  
  public void checkPage() throws VetoException {
    // Values are stored before getJarUrl and getGroupUrl are asked, and they stay stored even if
    // the page is vetoed below.
    state.setGroupFileName(groupNameField.getText().trim());
    state.setGroupDirectory(groupPathField.getText().trim());
    state.setJarFileName(jarNameField.getText().trim());
    state.setJarDirectory(jarPathField.getText().trim());
    Url jar = state.getJarUrl();
    // The jar is checked first; if that overwrite is declined, the group file is never asked
    // about.
    if (jar.getFileObject().exists() && !confirmOverwrite(jar)) throw new VetoException();
    Url group = state.getGroupUrl();
    if (group.getFileObject().exists() && !confirmOverwrite(group)) throw new VetoException();
  }
  
  boolean confirmOverwrite(final Url filename) {
    // Entry 29 has {0} replaced by the absolute path, e.g. /work/orders.jar gives: Overwrite
    // "/work/orders.jar"?
    String question = Strings.format(PageTabs.getString(29), filename.getFileObject().getAbsolutePath());
    // Only YES confirms, so closing the dialog also counts as a refusal.
    int answer = JOptionPane.showConfirmDialog(wizardHost.getDialogParent(), question, PageTabs.getString(28), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null);
    return answer == JOptionPane.YES_OPTION;
  }
}
