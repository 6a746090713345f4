/*
 * Sets every entry of the overwrite dialog's selectedFlags array to true and repaints its item
 * list, so all rows show selected; an empty array changes nothing.
 */
package com.borland.jbuilder.wizard.idlappgen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectAllListener implements ActionListener {

  private final DialogOverWrite dialog;

  SelectAllListener(DialogOverWrite dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent event) {
    for (int i = 0; i < dialog.selectedFlags.length; ++i) {
      dialog.selectedFlags[i] = true;
      dialog.itemList.repaint();
    }
  }
}
