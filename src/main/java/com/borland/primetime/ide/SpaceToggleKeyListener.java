package com.borland.primetime.ide;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SpaceToggleKeyListener extends KeyAdapter {

  private final SaveDialog dialog;

  SpaceToggleKeyListener( SaveDialog dialog ) { this.dialog = dialog; }

  public void keyTyped( KeyEvent keyevent ) {
    // Space toggles the selected entry. With no selection the index is -1 and nothing changes.
    if ( keyevent.getKeyChar() == ' ' ) {
      int itemCount = dialog.nodeList.getSelectedIndex();
      if ( itemCount != -1 ) {
        dialog.selectionStates[itemCount] = !dialog.selectionStates[itemCount];
        dialog.nodeList.repaint();
      }
    }
  }
}
