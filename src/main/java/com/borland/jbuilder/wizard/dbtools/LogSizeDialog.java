/*
 * Modal dialog for changing the JDBC monitor's maximum log size. The text field admits digits only
 * through NumericDocument and is prefilled with the monitor's current limit. OK with a non-empty
 * field sets that number on the monitor, stores it in the global logSizeProperty and closes the
 * dialog; Cancel only closes it. Both constructors build the same components and differ only in
 * parent window type, and layoutDialog needs all of those components already assigned.
 */
package com.borland.jbuilder.wizard.dbtools;

import com.borland.jbcl.sql.monitor.MonitorPanel;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class LogSizeDialog
    extends DefaultDialog
    implements ActionListener {
  private boolean isSizeEntered() {
    // OK does nothing while this is false, so an empty field leaves the dialog open with nothing
    // changed.
    return sizeField.getText().length() > 0;
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == okButton) {
      if (isSizeEntered()) {
        // The field's document rejects any insertion holding a non-digit, so the text here
        // consists of decimal digits.
        Integer size = new Integer(sizeField.getText());
        ( (MonitorPanel) monitor).setMaxLogSize(size.intValue());
        // Stored globally as well as applied, so the chosen size outlives this dialog and this
        // monitor.
        DatabaseTools.logSizeProperty.setInteger(size.intValue());
        dispose();
      }
    } else if (e.getSource() == cancelButton) {
      dispose();
    }
  }

  private void layoutDialog() {
    // Later replaced by the monitor's own limit near the end of layout, so the value the user sees
    // is the monitor's, not the stored setting.
    sizeField.setText(new Integer(DatabaseTools.logSizeProperty.getInteger()).toString());

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(contentPanel, BorderLayout.CENTER);
    getContentPane().add(buttonStrip,  BorderLayout.SOUTH);
    contentPanel.setLayout(new GridBagLayout());
    contentPanel.add(sizeLabel,       new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
    // Only the field gets horizontal weight, so it takes any extra width while the label keeps its
    // preferred size.
    contentPanel.add(sizeField,       new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
    buttonStrip.add(okButton);
    buttonStrip.add(cancelButton);
    sizeField.setText(new Integer( ( (MonitorPanel) monitor).getMaxLogSize()).toString());
    okButton.addActionListener(LogSizeDialog.this);
    cancelButton.addActionListener(LogSizeDialog.this);
    setDefaultButton(okButton);
    setCancelButton(cancelButton);
    pack();
  }

  private final DatabaseMonitorPanel monitor;

  LogSizeDialog(DatabaseMonitorPanel monitor,
                JFrame parent) {
    super(parent, DbToolsResources.getString(24), true);
    this.monitor = monitor;

    okButton = new JButton(DbToolsResources.getString(22));
    cancelButton = new JButton(DbToolsResources.getString(1));
    sizeLabel = new JLabel(DbToolsResources.getString(19));
    // Zero columns leave the field's width to the layout; NumericDocument doesn't use the dialog
    // passed to it.
    sizeField = new JTextField(new NumericDocument(this), "", 0);
    contentPanel = new JPanel();
    buttonStrip = new ButtonStrip();
    // Must come after every component above has been created, since layoutDialog uses them all.
    layoutDialog();
  }

  LogSizeDialog(DatabaseMonitorPanel monitor,
                JDialog parent) {
    super(parent, DbToolsResources.getString(24), true);
    this.monitor = monitor;

    okButton = new JButton(DbToolsResources.getString(22));
    cancelButton = new JButton(DbToolsResources.getString(1));
    sizeLabel = new JLabel(DbToolsResources.getString(19));
    sizeField = new JTextField(new NumericDocument(this), "", 0);
    contentPanel = new JPanel();
    buttonStrip = new ButtonStrip();
    layoutDialog();
  }

  JPanel contentPanel;
  JPanel buttonStrip;
  JTextField sizeField;
  JLabel sizeLabel;
  JButton cancelButton;
  JButton okButton;
}
