package com.borland.jbuilder.cmt.jb;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for the name and kind (list class or properties file) of a new resource bundle; the result
 * is the name, or null when cancelled.
 */
public class CreateBundleDialog extends JDialog implements ActionListener {
  JTextField nameField = new JTextField(24);
  JComboBox typeCombo = new JComboBox(new String[] {"ListResourceBundle", "PropertyResourceBundle"});
  JButton okButton = new JButton(MessageCatalog.getString(39));
  JButton cancelButton = new JButton(MessageCatalog.getString(1));
  ResourceCallback callback;
  /**
   * Null until OK is pressed with an accepted name; cancel sets it back to null.
   */
  String result;

  public CreateBundleDialog(Frame owner, boolean modal) {
    super(owner, MessageCatalog.getString(15), modal);
    JPanel fields = new JPanel(new GridLayout(2, 2, 4, 4));
    fields.add(new JLabel(MessageCatalog.getString(13)));
    fields.add(nameField);
    fields.add(new JLabel(MessageCatalog.getString(16)));
    fields.add(typeCombo);
    JPanel buttons = new JPanel();
    buttons.add(okButton);
    buttons.add(cancelButton);
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    getContentPane().add(fields, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    pack();
    setLocationRelativeTo(owner);
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == okButton) {
      String name = nameField.getText().trim();
      // An empty name is always rejected. With a callback, the callback must also accept the name.
      // On rejection the dialog stays open and result is unchanged.
      if (name.length() == 0 || (callback != null && !callback.isValidBundleName(name))) {
        JOptionPane.showMessageDialog(this, java.text.MessageFormat.format(MessageCatalog.getString(43), new Object[] {name}),
                                      MessageCatalog.getString(45), JOptionPane.ERROR_MESSAGE);
        return;
      }
      result = name;
    } else {
      // Any other source, i.e. the cancel button, gives null.
      result = null;
    }
    // Hiding the dialog ends a modal setVisible(true); the caller then reads getResult.
    setVisible(false);
  }

  public void setCallback(ResourceCallback callback) {
    this.callback = callback;
  }

  public void setBundleName(String name) {
    nameField.setText(name);
  }

  public void setType(String type) {
    // The combo is not editable, so a type that is neither of its two names leaves the selection
    // as it was.
    typeCombo.setSelectedItem(type);
  }

  public String getBundleType() {
    return (String)typeCombo.getSelectedItem();
  }

  public String getResult() {
    return result;
  }
}
