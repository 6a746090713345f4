/*
 * Form for a data source: a ConnectionPanel with driver, URL and user fields, plus a labelled JNDI
 * name field below it. setDatabaseInfo hands one DataSourceInfo to the connection panel and keeps
 * it here. saveChanges then writes the connection panel's edits and the JNDI text into that same
 * object, so getDataSourceInfo returns it updated.
 */
package com.borland.jbuilder.wizard.entitymodeler;

import com.borland.dbtools.common.ConnectionPanel;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DataSourcePanel extends JPanel {

  DataSourceInfo dataSourceInfo;
  JTextField jndiTextField;
  JLabel jndiLabel;
  ConnectionPanel connectionPanel;
  GridBagLayout layout = new GridBagLayout();

  void layoutComponents() throws Exception {
    this.setLayout(layout);

    jndiLabel.setLabelFor(jndiTextField);
    jndiLabel.setText(MessageCatalog.getString(58));
    // The mnemonic is the first character of its catalog string.
    jndiLabel.setDisplayedMnemonic(MessageCatalog.getString(59).charAt(0));

    this.add(connectionPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));
    this.add(jndiLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.CENTER,
                                               GridBagConstraints.HORIZONTAL,
                                               new Insets(4, 0, 0, 0), 0, 0));
    this.add(jndiTextField, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL,
        new Insets(1, 0, 0, 0), 0, 0));
    // An empty filler panel with vertical weight 1.0 absorbs spare height, so the rows above stay
    // packed at the top.
    this.add(new JPanel(), new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.VERTICAL,
        new Insets(0, 0, 0, 0), 0, 0));
  }

  void setDialog(Dialog inDialog) {
    connectionPanel.setDialog(inDialog);
  }

  public void saveChanges() {
    connectionPanel.saveChanges();
    // The JNDI field is not part of the connection panel, so its text is written here into the
    // same object the connection panel just saved into.
    dataSourceInfo.setJndiName(jndiTextField.getText());
  }

  public DataSourceInfo getDataSourceInfo() {
    return dataSourceInfo;
  }

  public void setDatabaseInfo(DataSourceInfo dataSourceInfo) {
    this.dataSourceInfo = dataSourceInfo;
    connectionPanel.setDatabaseInfo(dataSourceInfo);
    connectionPanel.getUserLabel().setDisplayedMnemonic(MessageCatalog.getString(106).charAt(0));
  }

  public JTextField getJndiTextField() {
    return jndiTextField;
  }

  public JTextField getUrlTextField() {
    return connectionPanel.getUrlTextField();
  }

  public JComboBox getDriverComboBox() {
    return connectionPanel.getDriverComboBox();
  }

  public DataSourcePanel() {
    connectionPanel = new ConnectionPanel();
    jndiLabel = new JLabel();
    jndiTextField = new JTextField();
    // Stays null until setDatabaseInfo is called, so saveChanges and getDataSourceInfo need that
    // call first.
    dataSourceInfo = null;
    try {
      layoutComponents();
    }
    catch (Exception ex) {
    }
  }
}
