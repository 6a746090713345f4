/*
 * Button handler that ends the overwrite dialog by calling DialogOverWrite.finishDialog with
 * false, the counterpart of the confirm handler's true.
 */
package com.borland.jbuilder.wizard.idlappgen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeclineOverwriteListener implements ActionListener {

  private final DialogOverWrite dialog;

  DeclineOverwriteListener(DialogOverWrite dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    DialogOverWrite.finishDialog(dialog, false);
  }

}
