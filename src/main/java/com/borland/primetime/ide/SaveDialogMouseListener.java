package com.borland.primetime.ide;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SaveDialogMouseListener extends MouseAdapter {

  private final SaveDialog dialog;

  SaveDialogMouseListener( SaveDialog dialog ) { this.dialog = dialog; }

  // Toggles an entry only when press and release hit the same row.
  public void mouseReleased( MouseEvent mouseevent ) {
    int itemCount = dialog.nodeList.locationToIndex( mouseevent.getPoint() );
    if ( itemCount != -1 && itemCount == dialog.selectedIndex ) {
      dialog.selectionStates[itemCount] = !dialog.selectionStates[itemCount];
      // Reset to -1 so a later release without a fresh press toggles nothing.
      dialog.selectedIndex = -1;
      dialog.nodeList.repaint();
    }
  }

  /**
   * Records the row under the press. The release compares its own row against it.
   */
  public void mousePressed( MouseEvent mouseevent ) { dialog.selectedIndex = dialog.nodeList.locationToIndex( mouseevent.getPoint() ); }
}
