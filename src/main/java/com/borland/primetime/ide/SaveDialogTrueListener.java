/*
 * Hands true to the save dialog's finish method whenever the bound control fires.
 */
package com.borland.primetime.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveDialogTrueListener
    implements ActionListener {

  private final SaveDialog dialog;

  SaveDialogTrueListener(SaveDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.finish(true);
  }
}
