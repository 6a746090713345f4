/*
 * Typing a space toggles the check state of the save dialog's selected row and repaints the list.
 * With no row selected, nothing happens.
 */
package com.borland.primetime.ide;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SpaceToggleKeyListener extends KeyAdapter {

  private final SaveDialog dialog;

  SpaceToggleKeyListener( SaveDialog dialog ) { this.dialog = dialog; }

  public void keyTyped( KeyEvent e ) {
    if ( e.getKeyChar() == ' ' ) {
      int index = dialog.nodeList.getSelectedIndex();
      if ( index != -1 ) {
        dialog.selectionStates[index] = !dialog.selectionStates[index];
        dialog.nodeList.repaint();
      }
    }
  }
}
