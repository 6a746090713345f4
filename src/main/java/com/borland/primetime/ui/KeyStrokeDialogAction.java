/*
 * Action listener that opens a new KeyStrokeDialog each time it fires. The dialog's owner is the
 * frame that JOptionPane.getFrameForComponent returns, which is the given frame itself when that
 * frame is not null.
 */
package com.borland.primetime.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

class KeyStrokeDialogAction implements ActionListener {
  private final JFrame frame;

  KeyStrokeDialogAction(JFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent e) {
    KeyStrokeDialog dlg = new KeyStrokeDialog(JOptionPane.getFrameForComponent(frame), true);
    dlg.show();
  }
}
