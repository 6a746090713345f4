/*
 * Dialog that shows a ResponseEvent's message above three buttons and records which button closed
 * it. The constructor creates the buttons and the text area, calls buildLayout to wire them, then
 * enables or disables Cancel according to the event code. The caller reads getResult once the
 * dialog has been disposed.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.dx.dataset.ResponseEvent;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

class ResponseDialog
    extends JDialog
    implements ActionListener {
  Frame owner;
  ResponseEvent event;
  JPanel buttonPanel = new JPanel();
  JButton cancelButton;
  JButton noButton;
  JButton okButton;
  JTextArea messageArea;
  int result;

  /**
   * Maps the event source to a result: 1 for OK, 2 for No, 3 for Cancel and 0 for any other
   * source. It then disposes the dialog and hands focus back to the owner frame.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == okButton)
      result = 1;
    else if (e.getSource() == noButton)
      result = 2;
    else if (e.getSource() == cancelButton)
      result = 3;
    else
      result = 0;
    dispose();
    owner.requestFocus();
  }

  private void buildLayout() throws Exception {
    this.messageArea.setEditable(false);
    buttonPanel.setLayout(new GridLayout(1, 3, 4, 4));

    okButton.setText(ResourceStrings.getResourceString(0));
    okButton.addActionListener(this);

    noButton.setText(ResourceStrings.getResourceString(1));
    noButton.addActionListener(this);

    cancelButton.setText(ResourceStrings.getResourceString(21));
    cancelButton.addActionListener(this);

    // GridLayout fills its cells in add order, so the row reads Cancel, No, OK from left to right.
    buttonPanel.add(cancelButton, null);
    buttonPanel.add(noButton, null);
    buttonPanel.add(okButton, null);

    // The button panel is wrapped in a Panel, whose default FlowLayout keeps the buttons at their
    // preferred size instead of letting BorderLayout.SOUTH stretch them across the dialog.
    Panel p = new java.awt.Panel();
    p.add(buttonPanel);

    this.getContentPane().add(messageArea, BorderLayout.NORTH);
    this.getContentPane().add(p, BorderLayout.SOUTH);
    messageArea.setText(event.getMessage());

  }

  public int getResult() {
    return result;
  }

  ResponseDialog(Frame frame, String title, boolean modal,
                 ResponseEvent re) {
    super(frame, title, modal);
    okButton = new JButton();
    noButton = new JButton();
    cancelButton = new JButton();
    messageArea = new JTextArea("", 10, 40);
    result = 0;
    event = re;
    owner = frame;
    try {
      buildLayout();
      // Codes 1 to 4 enable Cancel and codes 5 and 7 disable it; any other code leaves the button
      // as it was created.
      switch (re.getCode()) {
        case 1:
        case 2:
        case 3:
        case 4:
          cancelButton.setEnabled(true);
          break;

        case 5:
        case 7:
          cancelButton.setEnabled(false);
          break;

      }
    }
    catch (Exception e) {
    }
  }
}
