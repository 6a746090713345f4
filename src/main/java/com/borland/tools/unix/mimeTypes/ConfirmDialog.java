package com.borland.tools.unix.mimeTypes;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Asks the user whether desktop icons and file associations are to be made
 * for the named desktop.
 */
class ConfirmDialog extends JDialog implements ActionListener {
  /**
   * A key missing from the bundle throws MissingResourceException while the dialog is built.
   */
  ResourceBundle res = ResourceBundle.getBundle("com.borland.tools.unix.mimeTypes.unixDesktopConfigurator");
  JLabel message = new JLabel();
  JCheckBox icons = new JCheckBox(res.getString("makeIcons"), true);
  JCheckBox associations = new JCheckBox(res.getString("makeAssociations"), true);
  boolean accepted;

  ConfirmDialog(String title) {
    setTitle(title);
    // Modal, so setVisible(true) in execute blocks until actionPerformed hides the dialog again.
    setModal(true);
    JPanel choices = new JPanel(new GridLayout(0, 1));
    choices.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    choices.add(message);
    choices.add(icons);
    choices.add(associations);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JButton ok = new JButton(res.getString("ok"));
    JButton cancel = new JButton(res.getString("cancel"));
    ok.addActionListener(this);
    cancel.addActionListener(this);
    buttons.add(ok);
    buttons.add(cancel);
    getContentPane().add(choices, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    getRootPane().setDefaultButton(ok);
  }

  /**
   * Shows the dialog for the named desktop and returns when it closes.
   */
  void execute(String desktop) {
    message.setText(MessageFormat.format(res.getString("question"), new Object[] {desktop}));
    // Reset on every showing, so closing the window without a button counts as a refusal rather
    // than reusing an earlier OK.
    accepted = false;
    pack();
    setLocationRelativeTo(null);
    setVisible(true);
  }

  public void actionPerformed(ActionEvent e) {
    // A button's action command defaults to its text, so OK is told apart by comparing with the
    // same resource string.
    accepted = e.getActionCommand().equals(res.getString("ok"));
    setVisible(false);
  }

  /**
   * Both getters return false unless OK was pressed, whatever the boxes show.
   */
  boolean isIconsSelected() {
    return accepted && icons.isSelected();
  }

  boolean isAssociationsSelected() {
    return accepted && associations.isSelected();
  }
}
