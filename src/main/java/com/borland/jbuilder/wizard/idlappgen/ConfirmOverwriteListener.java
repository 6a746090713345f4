/*
 * Button handler that ends the overwrite dialog by calling DialogOverWrite.finishDialog with true;
 * the decline handler makes the same call with false.
 */
package com.borland.jbuilder.wizard.idlappgen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmOverwriteListener implements ActionListener {

  private final DialogOverWrite dialog;

  ConfirmOverwriteListener(DialogOverWrite dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent event) {
    DialogOverWrite.finishDialog(dialog, true);
  }

}
