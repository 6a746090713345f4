/*
 * Lets a mouse click toggle a save-dialog entry's check state. It shares selectedIndex,
 * selectionStates and the node list with the dialog.
 */
package com.borland.primetime.ide;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SaveDialogMouseListener extends MouseAdapter {

  private final SaveDialog dialog;

  SaveDialogMouseListener( SaveDialog dialog ) { this.dialog = dialog; }

  // Toggles an entry only when press and release hit the same row.
  public void mouseReleased( MouseEvent e ) {
    int index = dialog.nodeList.locationToIndex( e.getPoint() );
    if ( index != -1 && index == dialog.selectedIndex ) {
      dialog.selectionStates[index] = !dialog.selectionStates[index];
      // Resetting to -1 stops a later release without a fresh press from toggling again.
      dialog.selectedIndex = -1;
      dialog.nodeList.repaint();
    }
  }

  /**
   * JList.locationToIndex returns the nearest row, so a press below the last row picks that row.
   * It gives -1 only for an empty list.
   */
  public void mousePressed( MouseEvent e ) { dialog.selectedIndex = dialog.nodeList.locationToIndex( e.getPoint() ); }
}
