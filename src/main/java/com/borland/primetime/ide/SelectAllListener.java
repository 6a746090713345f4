/*
 * Marks every entry of the save dialog as selected and repaints its node list. A dialog with no
 * entries is left as it is.
 */
package com.borland.primetime.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectAllListener implements ActionListener {

  private final SaveDialog dialog;

  SelectAllListener( SaveDialog dialog ) { this.dialog = dialog; }

  public void actionPerformed( ActionEvent e ) {
    for ( int i = 0; i < dialog.selectionStates.length; i++ ) {
      dialog.selectionStates[i] = true;
      dialog.nodeList.repaint();
    }
  }
}
