/*
 * Key handler for the search combo. Enter clicks the default button at once and consumes the key.
 * Escape closes the dialog only while the search combo's popup is hidden. The two checks are
 * independent, but each one matches a single key code.
 */
package com.borland.jbuilder.editor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;

class SearchComboKeyListener extends KeyAdapter {

  private final SearchPathDialog dialog;

  SearchComboKeyListener(SearchPathDialog dialog) {
    this.dialog = dialog;
  }

  public void keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      JButton defaultButton = dialog.getRootPane().getDefaultButton();
      defaultButton.doClick(0);
      e.consume();
    }
    if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
      if (!dialog.searchCombo.isPopupVisible()) {
        dialog.closeDialog();
      }
    }
  }

}
