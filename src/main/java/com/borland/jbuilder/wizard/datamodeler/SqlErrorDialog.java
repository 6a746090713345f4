package com.borland.jbuilder.wizard.datamodeler;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the error a statement gave (its full text, which may be long) until Close is pressed.
 */
public class SqlErrorDialog extends JDialog {
  JTextArea messageArea = new JTextArea(8, 50);
  JButton closeButton = new JButton("Close");

  public SqlErrorDialog(Dialog owner, String title, String message) {
    super(owner, title, true);
    messageArea.setText(message);
    messageArea.setEditable(false);
    messageArea.setLineWrap(true);
    messageArea.setWrapStyleWord(true);
    // Shows the start of a long message instead of wherever setText left the caret.
    messageArea.setCaretPosition(0);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(closeButton);
    JPanel content = new JPanel(new BorderLayout(0, 8));
    content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    content.add(new JScrollPane(messageArea), BorderLayout.CENTER);
    content.add(buttons, BorderLayout.SOUTH);
    setContentPane(content);
    closeButton.addActionListener(new SqlErrorDialogActionListener(this));
    getRootPane().setDefaultButton(closeButton);
    // Sizes the dialog to the area's 8 rows by 50 columns plus the button and borders; longer text
    // scrolls.
    pack();
  }

  /**
   * Disposing ends the modal show and returns control to the caller.
   */
  void onClose(ActionEvent e) {
    dispose();
  }
}
