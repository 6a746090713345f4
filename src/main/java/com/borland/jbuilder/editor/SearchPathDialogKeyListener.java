/*
 * Enter clicks the dialog's default button at once and consumes the key. Escape closes the dialog
 * unless the file filter combo's popup is showing, and it checks that combo no matter which
 * component this listener is attached to.
 */
package com.borland.jbuilder.editor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;

class SearchPathDialogKeyListener extends KeyAdapter {

  private final SearchPathDialog dialog;

  SearchPathDialogKeyListener(SearchPathDialog dialog) {
    this.dialog = dialog;
  }

  public void keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      JButton defaultButton = dialog.getRootPane().getDefaultButton();
      defaultButton.doClick(0);
      e.consume();
    }
    else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
      if (!dialog.fileFilterCombo.isPopupVisible()) {
        dialog.closeDialog();
      }
    }
  }

}
