package com.borland.primetime.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Marks every node in the save dialog as selected.
 */
class SelectAllListener implements ActionListener {

  private final SaveDialog dialog;

  SelectAllListener( SaveDialog dialog ) { this.dialog = dialog; }

  public void actionPerformed( ActionEvent actionevent ) {
    for ( int itemCount = 0; itemCount < dialog.selectionStates.length; itemCount++ ) {
      dialog.selectionStates[itemCount] = true;
      dialog.nodeList.repaint();
    }
  }
}
