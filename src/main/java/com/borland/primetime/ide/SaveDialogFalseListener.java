/*
 * Hands false to the save dialog's finish method whenever the bound control fires.
 */
package com.borland.primetime.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveDialogFalseListener
    implements ActionListener {

  private final SaveDialog dialog;

  SaveDialogFalseListener(SaveDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.finish(false);
  }
}
