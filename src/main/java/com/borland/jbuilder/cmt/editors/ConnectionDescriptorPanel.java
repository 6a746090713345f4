package com.borland.jbuilder.cmt.editors;

import com.borland.dbtools.common.BrowseUrlDialog;
import com.borland.dbtools.common.DefaultDialog;
import com.borland.dbtools.jdbcx.dbregistry.DatabaseRegistry;
import com.borland.dbtools.jdbcx.dialogs.EditDatabasePanel;
import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;
import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.designer.ExceptionDialog;
import com.borland.primetime.ide.Browser;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Swing panel editing a ConnectionDescriptor held by its chooser; every field change is copied
 * into the chooser and marks the property sheet changed.
 */
class ConnectionDescriptorPanel
    extends JPanel
    implements DocumentListener, ItemListener, ActionListener {
  BorderLayout borderLayout = new BorderLayout();
  JLabel passwordLabel = new JLabel();
  JLabel userNameLabel = new JLabel();
  JPanel mainPanel = new JPanel();
  JPanel credentialsPanel = new JPanel();
  JCheckBox promptCheckBox = new JCheckBox();
  JButton testButton = new JButton();
  JLabel statusLabel = new JLabel();
  JPanel buttonPanel = new JPanel();
  GridBagLayout buttonLayout = new GridBagLayout();
  JCheckBox optionCheckBox = new JCheckBox();
  JPasswordField passwordField = new JPasswordField();
  JTextField userNameField = new JTextField();
  GridBagLayout credentialsLayout = new GridBagLayout();
  GridBagLayout spareLayout = new GridBagLayout();
  JButton browseButton = new JButton();
  Database database = new Database();
  static String DESCRIPTOR_KEY = "ConnectionDesc";
  ConnectionDescriptorChooserPanel chooser;
  EditDatabasePanel databasePanel;
  DatabaseInfo[] databases;

  /**
   * Prefers the designer name of a sibling subcomponent holding the same live instance, skipping
   * the one named "this"; otherwise falls back to toString.
   */
  String describeComponent(Object liveObject) {
    if (liveObject == null) {
      return "null";
    }
    if (chooser.component != null) {
      CmtComponentSource outer = chooser.component.getSubcomponent().getOuterComponent();
      CmtSubcomponent[] children = outer.getSubcomponents();
      for (int i = 0; i < children.length; i++) {
        if (!children[i].getName().equals("this") &&
            (children[i].getLiveInstance() == liveObject)) {
          return children[i].getName() + " [" + children[i] + "]";
        }
      }
    }
    return liveObject.toString();
  }

  /**
   * The busy flag drops events raised while a handler is running, such as combo or document events
   * caused by filling fields from the browse dialog.
   */
  public void actionPerformed(ActionEvent e) {
    if (busy) {
      return;
    }
    busy = true;

    // A driver choice copies every field into the chooser, not just the driver.
    if (databasePanel.getDriverComboBox() == e.getSource()) {
      updateFromFields(true);
      busy = false;
    }

    // A failed test is silent here, since testConnection has already reported it; only a passing
    // test adds the descriptor to the registry.
    if (testButton == e.getSource()) {
      try {
        if (testConnection()) {

          // If the connection was successfully tested then put the
          // connection info to the database registry.

          ConnectionDescriptor descriptor = chooser.connectionDescriptor;
          DatabaseInfo info = new DatabaseInfo(descriptor.getConnectionURL(),
                                               descriptor.getDriver(),
                                               descriptor.getUserName(),
                                               descriptor.getProperties());
          DatabaseRegistry.addDatabase(info);
        }
      }
      catch (Error err) {}
      catch (Exception ex) {}
      busy = false;
      return;
    }

    // Walks up to the enclosing Dialog so the browse dialog is parented to it; this assumes one
    // exists somewhere above.
    if (browseButton == e.getSource()) {
      Browser activeBrowser = Browser.getActiveBrowser();
      Component parent = chooser.getParent();
      while (! (parent instanceof Dialog))
        parent = parent.getParent();
      BrowseUrlDialog dlg = new BrowseUrlDialog( (Dialog) parent);

      // Get current connection descriptor value to fill the dialog.

      ConnectionDescriptor desc = chooser.getConnectionDescriptorValue();
      ( (DefaultDialog) dlg).show();

      // A null result means the dialog was dismissed with nothing chosen, and then the descriptor
      // is left as it was.
      DatabaseInfo info = dlg.getSelectedDatabaseInfo();
      if (info != null) {
        desc.setConnectionURL(info.getURL());
        desc.setUserName(info.getUserName());
        desc.setDriver(info.getDriver());
        desc.setProperties(info.getExtendedProperties());
        chooser.setConnectionDescriptorValue(chooser.connectionDescriptor);
        chooser.markChanged(true);

        // Position the input focus depending on the filled fields

        if ( (chooser.connectionDescriptor.getUserName() == null) ||
            (chooser.connectionDescriptor.getUserName().length() == 0)) {
          userNameField.requestFocus();
        }
        else {
          passwordField.requestFocus();
        }
      }
    }

    busy = false;
  }

  /**
   * A change to the prompt check box goes through readPromptFlag, which only marks the sheet
   * changed if the flag differs from the chooser's copy.
   */
  public void itemStateChanged(ItemEvent e) {

    // CheckBox changes the status of promting for password.
    // Invoke the home-baked handler to reflect its changed state.

    if (e.getSource() == promptCheckBox) {
      readPromptFlag(true);
    }
    else
        // CheckBox changes the status of available options.
        // Mark the bean property sheet as modified.

    if (e.getSource() == optionCheckBox) {
      chooser.markChanged(true);
    }

  }

  public void itemDeselected(ItemEvent e) {}

  /**
   * Does the same as itemStateChanged for the two check boxes.
   */
  public void itemSelected(ItemEvent e) {
    if (e.getSource() == promptCheckBox) {
      readPromptFlag(true);
    }
    else if (e.getSource() == optionCheckBox) {
      chooser.markChanged(true);
    }
  }

  /**
   * Set for the length of actionPerformed; see the note there.
   */
  boolean busy = false;

  // Refesh the connection value in the Connection Descriptor Inline Value Editor
  // when text content of editable fields changes.
  // All types of document modifications treated the same way.

  public void changedUpdate(DocumentEvent e) {
    updateFromFields(true);
  }

  public void removeUpdate(DocumentEvent e) {
    updateFromFields(true);
  }

  public void insertUpdate(DocumentEvent e) {
    updateFromFields(true);
  }

  /**
   * Opens and closes a connection with the current descriptor and returns false if the chooser has
   * no Database. The prompt flag is restored on every path because exceptions are caught here.
   */
  boolean testConnection() {
    boolean result = false;
    if (chooser.database == null) {
      return false;
    }

    // Get current connection desriptor value to use it in the test.

    ConnectionDescriptor desc = chooser.getConnectionDescriptorValue();

    // Remember the old state of the prompt password flag

    boolean promptFlag = chooser.connectionDescriptor.isPromptPassword();

    // For the period of test the password should always be known

    chooser.connectionDescriptor.setPromptPassword(false);

    // Update the status text label to reflect the state of operation

    try {
      // Shows the testing status before the connection attempt, which can block.
      statusLabel.setText(LocalizedStrings.getString(38));

      // Close any connection left open by an earlier test.

      chooser.database.closeConnection();
      chooser.database.setConnection(chooser.connectionDescriptor);
      chooser.database.openConnection();
      chooser.database.closeConnection();
      statusLabel.setText(LocalizedStrings.getString(185));
      result = true;
    }
    catch (Exception ex) {
      // Shows the failure status before the exception dialog, so it stays visible after the dialog
      // closes.
      statusLabel.setText(LocalizedStrings.getString(182));

      // Report the problem occured
      ExceptionDialog.handleException(null, this, ex, true);

      // Take the input focus back to this panel

      requestFocus();
    }

    // Restore the state of the prompt password flag

    chooser.connectionDescriptor.setPromptPassword(promptFlag);
    return result;
  }

  /**
   * Force defaults to be updated from user modifications
   * on the GUI fields.
   */

  void updateFromFields(boolean notifyModification) {
    readUrl(notifyModification);
    readUserName(notifyModification);
    readPassword(notifyModification);
    readPromptFlag(notifyModification);
    readDriver(notifyModification);
  }

  void setDriver(String driver) {
    chooser.driver = driver;
    databasePanel.getDriverComboBox().setSelectedItem(driver);
  }

  void readDriver(boolean notifyModification) {
    Object selected = databasePanel.getDriverComboBox().getSelectedItem();
    String driver = (selected == null) ? null : selected.toString();
    if (driver == null) {
      return;
    }
    String oldDriver = chooser.driver;
    chooser.driver = driver;
    // Reference comparison, so a new String from the combo counts as a change even when equal.
    if ( (notifyModification) && (oldDriver != chooser.driver)) {
      chooser.markChanged(true);
    }
  }

  // Update the Prompt Password Flag in terms of  GUI field and chooser

  void setPromptFlag(boolean prompt) {
    chooser.promptFlag = prompt;
    promptCheckBox.setSelected(prompt);
  }

  // Update the Prompt Password check box value.

  void readPromptFlag(boolean notifyModification) {
    boolean prompt = promptCheckBox.isSelected();
    if (notifyModification) {
      if (prompt != chooser.promptFlag) {
        chooser.promptFlag = prompt;
        chooser.markChanged(true);
      }
    }
  }

  // Update the Password in terms of  GUI field and chooser

  void setPassword(String password) {
    chooser.password = password;
    passwordField.setText(password);
  }

  void readPassword(boolean notifyModification) {
    // getPassword never returns null here, so this always copies; a new String is built each time,
    // so the reference check below always marks the sheet changed.
    String password = new String(passwordField.getPassword());
    if (password == null) {
      return;
    }
    String oldPassword = chooser.password;
    chooser.password = password;

    // Refresh the chooser when the password changes.

    if (notifyModification) {
      if (oldPassword != chooser.password) {
        chooser.markChanged(true);
        chooser.updater.refresh();
      }
    }
  }

  // Update the UserName in terms of  GUI field and chooser

  void setUserName(String userName) {
    chooser.userName = userName;
    userNameField.setText(userName);
  }

  // Read the UserName from its text field.

  void readUserName(boolean notifyModification) {
    // An empty field yields "" and so is stored as an empty user name.
    String text = userNameField.getText();
    if (text == null) {
      return;
    }
    String oldText = chooser.userName;
    chooser.userName = text;

    // Refresh the chooser when the user name changes.

    if (notifyModification) {
      // Compares references, like readPassword; a text field returns a new String on each read, so
      // nearly every call counts as a change.
      if (oldText != chooser.userName) {
        chooser.markChanged(true);
        chooser.updater.refresh();
      }
    }
  }

  // Sets the the connection URL value to the fiels of GUI

  void setUrl(String text) {
    chooser.url = text;
    databasePanel.getUrlTextField().setText(text);
  }

  // Update the connection URL value from the GUI fields

  void readUrl(boolean notifyModification) {
    String text = databasePanel.getUrlTextField().getText();
    if (text == null) {
      return;
    }
    String oldText = chooser.url;
    chooser.url = text;

    // Refresh the chooser when the URL changes.

    if (notifyModification) {
      // The same reference comparison as the other read methods.
      if (oldText != chooser.url) {
        chooser.markChanged(true);
        chooser.updater.refresh();
      }
    }
  }

  // Update the Test button status

  void updateTestButton() {
    // The Test button is enabled only for a non-empty URL.
    boolean enabled = ( (chooser.url != null) &&
                       (chooser.url.length() > 0));
    testButton.setEnabled(enabled);
  }

  public Dimension getMinimumSize() {
    return super.getMinimumSize();
  }

  public Dimension getPreferredSize() {
    return super.getPreferredSize();
  }

  /**
   * Detaches this panel from every component it listens to so that a removed panel gets no more
   * events.
   */
  public void removeNotify() {
    super.removeNotify();
    removeAll();
  // Clear document and action listing for cleanup
    databasePanel.getUrlTextField().getDocument().removeDocumentListener(this);
    userNameField.getDocument().removeDocumentListener(this);
    testButton.removeActionListener(this);
    browseButton.removeActionListener(this);
    passwordField.getDocument().removeDocumentListener(this);
    databasePanel.getDriverComboBox().removeActionListener(this);
    promptCheckBox.removeItemListener(this);
    optionCheckBox.removeItemListener(this);
  }

  private void initComponents() throws Exception {
    // Seeds the database panel with the sample entry; the real values arrive later through the set
    // methods.
    DatabaseInfo info = DatabaseInfo.getSampleDatabaseInfo();
    databasePanel = new EditDatabasePanel(info, false);
    databasePanel.setFrame(Browser.getActiveBrowser());

    databases = DatabaseRegistry.getDatabases();

    setLayout(borderLayout);
    setBorder(BorderFactory.createEmptyBorder(4, 4, 8, 4));

    // layout the panel with the Test button and status text

    buttonPanel.setLayout(buttonLayout);

    // Prepare the compoind border for the button pane with the propriate title

    CompoundBorder br = BorderFactory.createCompoundBorder(new TitledBorder(LocalizedStrings.getString(183)),
        BorderFactory.createEmptyBorder(4, 4, 4, 4));
    buttonPanel.setBorder(br);

    // layout the panel of Username Password fields along with Browse button

    credentialsPanel.setLayout(credentialsLayout);

    // Prepare the compoind border for the button pane with the propriate title

    br = BorderFactory.createCompoundBorder(new TitledBorder(LocalizedStrings.getString(49)),
                                            BorderFactory.createEmptyBorder(4, 4, 4, 4));
    credentialsPanel.setBorder(br);

    // Set-up Browse button label and mnemonic

    browseButton.setText(LocalizedStrings.getString(29));
    // Mnemonics take the first char of a localized string, so an empty string throws
    // StringIndexOutOfBoundsException.
    browseButton.setMnemonic(LocalizedStrings.getString(30).charAt(0));

    // Set-up User Name label, mnemonic, and some other
    // basic characteristics

    userNameLabel.setText(LocalizedStrings.getString(203));
    userNameLabel.setDisplayedMnemonic(LocalizedStrings.getString(204).charAt(0));
    userNameLabel.setLabelFor(userNameField);

    // Set-up Password label, mnemonic, and some other
    // basic characteristics

    passwordLabel.setText(LocalizedStrings.getString(131));
    passwordLabel.setDisplayedMnemonic(LocalizedStrings.getString(132).charAt(0));
    passwordLabel.setLabelFor(passwordField);

    // Set-up tab focus travelsal

    userNameField.setNextFocusableComponent(passwordField);
    passwordField.setNextFocusableComponent(optionCheckBox);
    optionCheckBox.setNextFocusableComponent(promptCheckBox);
    promptCheckBox.setNextFocusableComponent(testButton);

    // Set-up Prompt Password check box and other basic properties

    promptCheckBox.setText(LocalizedStrings.getString(205));
    promptCheckBox.setMnemonic(LocalizedStrings.getString(206).charAt(0));

    // Set-up Test button label, mnemonic, and some other
    // basic characteristics

    testButton.setText(LocalizedStrings.getString(178));
    testButton.setMnemonic(LocalizedStrings.getString(179).charAt(0));

    // Set-up the option check box label and mnemonic

    optionCheckBox.setText(LocalizedStrings.getString(207));
    optionCheckBox.setMnemonic(LocalizedStrings.getString(208).charAt(0));
    mainPanel.setLayout(new GridBagLayout());
    add(mainPanel, BorderLayout.CENTER);
    buttonPanel.add(testButton,
                    new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(0, 0, 0, 0), 0, 0));

    // Integration of the Connection Test status into its button panel layout

    buttonPanel.add(statusLabel,
                    new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(4, 0, 0, 0), 0, 0));

    // Integrate Browse button into the Username/Password compound panel

    credentialsPanel.add(browseButton,
                         new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(0, 4, 4, 4), 0, 0));
    credentialsPanel.add(databasePanel,
                         new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(0, 0, 0, 0), 0, 0));

    // Integrate User Name label into the Username/Password compound panel

    credentialsPanel.add(userNameLabel,
                         new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(4, 4, 1, 4), 0, 0));

    // Integrate User Name field into the Username/Password compound panel

    credentialsPanel.add(userNameField,
                         new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
                                                , GridBagConstraints.WEST,
                                                GridBagConstraints.HORIZONTAL,
                                                new Insets(0, 4, 0, 4), 0, 0));

    // Integrate Password label into the Username/Password compound panel

    credentialsPanel.add(passwordLabel,
                         new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(4, 4, 1, 4), 0, 0));

    // Integrate Password field into the Username/Password compound panel

    credentialsPanel.add(passwordField,
                         new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
                                                , GridBagConstraints.WEST,
                                                GridBagConstraints.HORIZONTAL,
                                                new Insets(0, 4, 0, 4), 0, 0));

    // Integrate Enable Options check box into the Username/Password compound panel

    credentialsPanel.add(optionCheckBox,
                         new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.CENTER,
                                                GridBagConstraints.NONE,
                                                new Insets(0, 4, 0, 0), 0, 0));

    // Integrate Prompt Password check box into the Username/Password compound panel

    credentialsPanel.add(promptCheckBox,
                         new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(0, 4, 0, 0), 0, 0));
    mainPanel.add(credentialsPanel,
                  new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                         , GridBagConstraints.CENTER,
                                         GridBagConstraints.BOTH,
                                         new Insets(0, 4, 0, 4), 0, 0));

    // Integrate the Compound Test Panel into the main panel.

    mainPanel.add(buttonPanel,
                  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.CENTER,
                                         GridBagConstraints.BOTH,
                                         new Insets(0, 4, 0, 4), 0, 0));

    // Initialilize enable/disable status for the components

    databasePanel.getUrlTextField().setEnabled(true);
    userNameField.setEnabled(true);
    passwordField.setEnabled(true);
    databasePanel.getDriverComboBox().setEnabled(true);
    testButton.setEnabled(true);
    promptCheckBox.setEnabled(true);
    optionCheckBox.setEnabled(true);
    // Browse stays disabled when the registry holds no databases.
    browseButton.setEnabled( (databases.length > 0));
    statusLabel.setEnabled(true);

// Set-up value change listeners on each component.
    databasePanel.getUrlTextField().getDocument().addDocumentListener(this);
    userNameField.getDocument().addDocumentListener(this);
    testButton.addActionListener(this);
    browseButton.addActionListener(this);
    passwordField.getDocument().addDocumentListener(this);
    databasePanel.getDriverComboBox().addActionListener(this);
    promptCheckBox.addItemListener(this);
    optionCheckBox.addItemListener(this);
  }

  /**
   * Any failure in setup is dropped and leaves a panel that is only partly built.
   */
  ConnectionDescriptorPanel(ConnectionDescriptorChooserPanel panel) {
    chooser = panel;
    try {
      initComponents();
    }
    catch (Exception ex) {}
    catch (Throwable th) {}
  }
}
