/*
 * Lets the keyboard toggle rows of the overwrite dialog's list: typing a space flips selectedFlags
 * at the list's selected index and repaints. Nothing happens when no row is selected, that is,
 * when the index is -1.
 */
package com.borland.jbuilder.wizard.idlappgen;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SpaceToggleKeyListener extends KeyAdapter {

  private final DialogOverWrite dialog;

  SpaceToggleKeyListener(DialogOverWrite dialog) {
    this.dialog = dialog;
  }

  public void keyTyped(KeyEvent event) {
    if (event.getKeyChar() == ' ') {
      int selectedIndex = dialog.itemList.getSelectedIndex();
      if (selectedIndex != -1) {
        dialog.selectedFlags[selectedIndex] = !dialog.selectedFlags[selectedIndex];
        dialog.itemList.repaint();
      }
    }
  }

}
