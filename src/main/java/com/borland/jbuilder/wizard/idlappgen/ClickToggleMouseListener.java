/*
 * Toggles an item's flag in the overwrite dialog's list when one row is both pressed and released:
 * mousePressed records the row under the pointer in dialog.selectedIndex, and mouseReleased flips
 * that row's flag only if the release lands on the same row.
 */
package com.borland.jbuilder.wizard.idlappgen;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClickToggleMouseListener extends MouseAdapter {

  private final DialogOverWrite dialog;

  ClickToggleMouseListener(DialogOverWrite dialog) {
    this.dialog = dialog;
  }

  public void mouseReleased(MouseEvent event) {
    int mouseReleasedIndex = dialog.itemList.locationToIndex(event.getPoint());
    // A release on a different row, or an index of -1, leaves flags untouched; resetting
    // selectedIndex to -1 afterwards means a second release needs a fresh press before it toggles
    // again.
    if (mouseReleasedIndex != -1 && mouseReleasedIndex == dialog.selectedIndex) {
      dialog.selectedFlags[mouseReleasedIndex] = !dialog.selectedFlags[mouseReleasedIndex];
      dialog.selectedIndex = -1;
      dialog.itemList.repaint();
    }
  }

  public void mousePressed(MouseEvent e) {
    dialog.selectedIndex = dialog.itemList.locationToIndex(e.getPoint());
  }

}
