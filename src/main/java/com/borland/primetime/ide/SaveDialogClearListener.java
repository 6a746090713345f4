/*
 * Clears every check in the save dialog's node selection.
 */
package com.borland.primetime.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveDialogClearListener
    implements ActionListener {

  private final SaveDialog dialog;

  SaveDialogClearListener(SaveDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    for(int i = 0; i < dialog.selectionStates.length; i++) {
      dialog.selectionStates[i] = false;
      // The node list draws from selectionStates, so it must repaint to drop the checks.
      dialog.nodeList.repaint();
    }
  }
}
