/*
 * Clears every entry of the overwrite dialog's selectedFlags array and repaints its item list, so
 * all rows show unselected; an empty array changes nothing.
 */
package com.borland.jbuilder.wizard.idlappgen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeselectAllListener implements ActionListener {

  private final DialogOverWrite dialog;

  DeselectAllListener(DialogOverWrite dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent event) {
    for (int i = 0; i < dialog.selectedFlags.length; ++i) {
      dialog.selectedFlags[i] = false;
      dialog.itemList.repaint();
    }
  }

}
