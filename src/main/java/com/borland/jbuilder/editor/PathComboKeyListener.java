/*
 * Key handler for the path combo. Enter clicks the root pane's default button with no press delay
 * and consumes the key. Escape closes the dialog only while the path combo's popup is hidden, so
 * Escape with the list showing leaves the dialog open.
 */
package com.borland.jbuilder.editor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;

class PathComboKeyListener extends KeyAdapter {

  private final SearchPathDialog dialog;

  PathComboKeyListener(SearchPathDialog dialog) {
    this.dialog = dialog;
  }

  public void keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      JButton defaultButton = dialog.getRootPane().getDefaultButton();
      defaultButton.doClick(0);
      e.consume();
    }

    if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
      if (!dialog.pathCombo.isPopupVisible()) {
        dialog.closeDialog();
      }
    }
  }
}
