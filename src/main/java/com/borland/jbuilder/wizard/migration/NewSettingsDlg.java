/*
 * Modal dialog that collects a name and a free-text description for a new settings set and returns
 * them as a MigrationData. The constructor builds and centers the components, then attaches one
 * button listener to all three buttons and one key listener to the dialog and both text fields.
 * Closing goes through doClose, which refuses a confirm while the name is empty and records the
 * outcome for userOK. The caller then reads getMigrationData and may call clearAll to drop
 * listeners and component references.
 */
package com.borland.jbuilder.wizard.migration;

import com.borland.jbuilder.JBuilderHelp;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Dialog box used to enter name and description of new set of settings.
 * Verifies that name is entered before the dialog can be confirmed.
 */
public class NewSettingsDlg extends JDialog {
  /**
   * Set only by doClose, so it stays false on cancel, on window close, or while the dialog is
   * still open.
   */
  boolean confirmed = false;
  private MigrationWizardPage1 wizardPage;
  private javax.swing.JButton helpButton;
  private javax.swing.JButton cancelButton;
  private javax.swing.JButton okButton;
  private javax.swing.JTextArea descriptionArea;
  private javax.swing.JTextField nameField;
  private javax.swing.JLabel descriptionLabel;
  private javax.swing.JLabel nameLabel;
  /**
   * A single instance is filled and returned by every getMigrationData call, so repeated calls
   * overwrite the same object.
   */
  private MigrationData migrationData = new MigrationData();
  private NewSettingsButtonListener actionHandler;
  private NewSettingsKeyListener keyHandler;

  /**
   * Package static accessors let other classes here reach the private components without widening
   * field access.
   */
  static javax.swing.JTextField getNameField(NewSettingsDlg dlg) {
    return dlg.nameField;
  }

  static javax.swing.JTextArea getDescriptionArea(NewSettingsDlg dlg) {
    return dlg.descriptionArea;
  }

  static javax.swing.JButton getOkButton(NewSettingsDlg dlg) {
    return dlg.okButton;
  }

  static javax.swing.JButton getCancelButton(NewSettingsDlg dlg) {
    return dlg.cancelButton;
  }

  static javax.swing.JButton getHelpButton(NewSettingsDlg dlg) {
    return dlg.helpButton;
  }

  public void doHelp() {
    JBuilderHelp.TOPIC_WPackageMigrationCreate.show(wizardPage.getPageComponent(
        wizardPage.getWizardHost()));
  }

  /**
   * Save the data in this dialog into a MigrationData instance members variables.
   */
  public MigrationData getMigrationData() {
    // Newlines become single spaces: "first line\nsecond line" builds " first line second line",
    // and the leading space is cut. StringTokenizer drops empty tokens, so "a\n\nb" gives "a b".
    migrationData.setName(nameField.getText());
    String description = descriptionArea.getText();
    StringTokenizer strTok = new StringTokenizer(description, "\n");
    String desc = "";
    while (strTok.hasMoreElements()) {
      desc = desc + " " + strTok.nextElement();
    }
    // A description that is empty or only newlines leaves desc empty and falls back to StringTable
    // entry 47.
    if (desc.length() > 0) {
      desc = desc.substring(1, desc.length());
    }
    else {
      desc = StringTable.get(47);
    }
    migrationData.setDescription(desc);
    return migrationData;
  }

  public boolean userOK() {
    return confirmed;
  }

  /**
   * Call only after userOK and getMigrationData have been read, because this nulls the fields
   * those methods use.
   */
  protected void clearAll() {
    // remove listeners so there aren't any dangling references to the dialog.
    removeKeyListener(keyHandler);
    descriptionArea.removeKeyListener(keyHandler);
    nameField.removeKeyListener(keyHandler);
    cancelButton.removeActionListener(actionHandler);
    okButton.removeActionListener(actionHandler);
    helpButton.removeActionListener(actionHandler);

    descriptionLabel.removeAll();
    descriptionArea.removeAll();
    nameField.removeAll();
    removeAll();
    getContentPane().removeAll();
    actionHandler = null;
    cancelButton = null;
    descriptionLabel = null;
    descriptionArea = null;
    helpButton = null;
    keyHandler = null;
    nameLabel = null;
    nameField = null;
    migrationData = null;
    okButton = null;
    setTitle(null);
  }

  /**
   * A confirm with no name returns early and the dialog stays open; a cancel always hides and
   * disposes it.
   */
  protected void doClose(boolean confirm) {
    if (confirm == true && !isNameEntered()) {
      return;
    }
    confirmed = confirm;
    setVisible(false);
    dispose();
  }

  private boolean isNameEntered() {
    String name = nameField.getText();
    // Only an empty string fails, so a name made of spaces counts as entered. On failure, focus
    // goes back to the name field.
    if (name == null || "".equals(name)) {
      nameField.requestFocus();
      return false;
    }
    return true;
  }

  protected void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    // After normal handling, a window close is treated the same as Cancel.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      doClose(false);
    }
  }

  /**
   * Single-column grid holding label, field, label, area and button row in rows 0 to 4.
   */
  private void buildLayout() throws Exception {
    JPanel inner = (JPanel) this.getContentPane();
    inner.setLayout(new GridBagLayout());
    Insets insets = new Insets(0, 0, 0, 0);
    Insets insets2 = new Insets(1, 0, 0, 0);
    Insets insets3 = new Insets(8, 0, 0, 0);
    Insets insets4 = new Insets(12, 0, 0, 0);
    inner.setBorder(BorderFactory.createEmptyBorder(8, 8, 7, 7));

    inner.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D,
                                                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    inner.add(nameField, new GridBagConstraints(0, 1, 1, 1, 1.0D, 0.0D,
                                                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets2, 0, 0));
    inner.add(descriptionLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D,
        GridBagConstraints.WEST, GridBagConstraints.NONE, insets3, 0, 0));
    descriptionArea.setPreferredSize(new Dimension(400, 100));
    // Only the description area has vertical weight, so it alone grows when the dialog is resized.
    inner.add(descriptionArea, new GridBagConstraints(0, 3, 1, 1, 1.0D, 1.0D,
        GridBagConstraints.WEST, GridBagConstraints.BOTH, insets2, 0, 0));
    JPanel inner1 = new JPanel(new FlowLayout());
    inner1.add(okButton);
    inner1.add(cancelButton);
    inner1.add(helpButton);
    inner.add(inner1, new GridBagConstraints(0, 4, 1, 1, 0.0D, 0.0D,
                                             GridBagConstraints.EAST, GridBagConstraints.NONE, insets4, 0, 0));
  }

  /**
   * Runs after initComponents, since it needs the buttons and text fields created there.
   */
  private void attachListeners() {
    // attach listeners
    actionHandler = new NewSettingsButtonListener(this);
    okButton.addActionListener(actionHandler);
    cancelButton.addActionListener(actionHandler);
    helpButton.addActionListener(actionHandler);
    // add the key listener to the dialog and to each text component.
    keyHandler = new NewSettingsKeyListener(this);
    addKeyListener(keyHandler);
    descriptionArea.addKeyListener(keyHandler);
    nameField.addKeyListener(keyHandler);
  }

  private void initComponents() {
    try {
      nameLabel = new javax.swing.JLabel(StringTable.get(42));
      nameField = new javax.swing.JTextField();
      // setup the mnemonic
      nameLabel.setDisplayedMnemonic('N');
      nameLabel.setLabelFor(nameField);
      descriptionLabel = new javax.swing.JLabel(StringTable.get(40));
      descriptionArea = new javax.swing.JTextArea();
      descriptionArea.setLineWrap(true);
      descriptionArea.setWrapStyleWord(true);
      descriptionArea.setBorder(UIManager.getBorder("TextField.border"));
      descriptionArea.setFont(UIManager.getFont("TextField.font"));
      // setup the mnemonic
      descriptionLabel.setDisplayedMnemonic('D');
      descriptionLabel.setLabelFor(descriptionArea);
      okButton = new javax.swing.JButton(StringTable.get(43));
      // OK starts disabled; it is also made the root pane's default button once the layout is
      // built.
      okButton.setEnabled(false);
      okButton.setDefaultCapable(true);
      cancelButton = new javax.swing.JButton(StringTable.get(39));
      helpButton = new javax.swing.JButton(StringTable.get(41));
      // get window events
      enableEvents(64L);
      // build the layout
      buildLayout();
      // set the ok button as the default button.
      getRootPane().setDefaultButton(okButton);
      // pack the controls inside the dialog, set the dimension, and locate the dialog.
      pack();
      // compute the screen coordinates needed to center the dialog
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension frameSize = getSize();
      // For example, a 1024x768 screen and a 420x200 dialog give a location of (302, 284).
      setLocation( (screenSize.width - frameSize.width) / 2,
                  (screenSize.height - frameSize.height) / 2);
    }
    catch (Exception exc) {
      // Any exception during construction is printed and otherwise ignored; the constructor still
      // returns.
      exc.printStackTrace();
    }
  }

  /**
   * Modal and owned by the given dialog; wizardPage is kept for doHelp, which shows its help topic
   * over the wizard page component.
   */
  public NewSettingsDlg(Dialog owner, MigrationWizardPage1 wizardPage1) {
    super(owner, StringTable.get(13), true);
    wizardPage = wizardPage1;
    initComponents();
    attachListeners();
  }

}
