// Stands in for the maker's com.borland.dbtools.jdbcx.dialogs.EditDatabasePanel (library not available):
// fields to edit a DatabaseInfo's driver (editable combo of known drivers), URL, user and
// password; saveChanges() writes them back.
package com.borland.dbtools.jdbcx.dialogs;

import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class EditDatabasePanel extends JPanel {
  static final String[] DRIVERS = {"org.h2.Driver", "org.postgresql.Driver", "org.mariadb.jdbc.Driver",
      "com.mysql.cj.jdbc.Driver", "org.apache.derby.jdbc.EmbeddedDriver", "org.hsqldb.jdbc.JDBCDriver"};

  protected DatabaseInfo databaseInfo;
  protected boolean showPassword;
  protected Frame frame;
  protected JComboBox driverComboBox = new JComboBox(DRIVERS);
  protected JTextField urlTextField = new JTextField(30);
  protected JTextField userTextField = new JTextField(12);
  protected JPasswordField passwordField = new JPasswordField(12);
  protected JLabel driverLabel = new JLabel("Driver:");
  protected JLabel urlLabel = new JLabel("URL:");
  protected JLabel userLabel = new JLabel("User name:");
  protected JLabel passwordLabel = new JLabel("Password:");

  public EditDatabasePanel(DatabaseInfo databaseInfo, boolean showPassword) {
    this.showPassword = showPassword;
    driverComboBox.setEditable(true);
    driverLabel.setLabelFor(driverComboBox);
    urlLabel.setLabelFor(urlTextField);
    userLabel.setLabelFor(userTextField);
    passwordLabel.setLabelFor(passwordField);
    setLayout(new GridBagLayout());
    addRow(0, driverLabel, driverComboBox);
    addRow(1, urlLabel, urlTextField);
    addRow(2, userLabel, userTextField);
    if (showPassword) {
      addRow(3, passwordLabel, passwordField);
    }
    setDatabaseInfo(databaseInfo);
  }

  void addRow(int row, JLabel label, java.awt.Component field) {
    add(label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(4, 4, 4, 4), 0, 0));
    add(field, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(4, 0, 4, 4), 0, 0));
  }

  public void setDatabaseInfo(DatabaseInfo databaseInfo) {
    this.databaseInfo = databaseInfo;
    if (databaseInfo != null) {
      driverComboBox.setSelectedItem(databaseInfo.getDriver());
      urlTextField.setText(databaseInfo.getURL());
      userTextField.setText(databaseInfo.getUserName());
      passwordField.setText(databaseInfo.getPassword());
    }
  }

  public DatabaseInfo getDatabaseInfo() {
    return databaseInfo;
  }

  /** Writes the fields into the DatabaseInfo (a new one when there is none) and returns it. */
  public DatabaseInfo saveChanges() {
    if (databaseInfo == null) {
      databaseInfo = new DatabaseInfo();
    }
    Object driver = driverComboBox.getSelectedItem();
    databaseInfo.setDriver(driver != null ? driver.toString() : null);
    databaseInfo.setURL(urlTextField.getText());
    databaseInfo.setUserName(userTextField.getText());
    if (showPassword) {
      databaseInfo.setPassword(new String(passwordField.getPassword()));
    }
    return databaseInfo;
  }

  public JComboBox getDriverComboBox() { return driverComboBox; }
  public JTextField getUrlTextField() { return urlTextField; }
  public JTextField getUserTextField() { return userTextField; }
  public JLabel getUserLabel() { return userLabel; }
  public Frame getFrame() { return frame; }
  public void setFrame(Frame frame) { this.frame = frame; }
}
