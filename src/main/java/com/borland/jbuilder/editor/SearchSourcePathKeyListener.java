/*
 * Closes the source path search dialog when Escape is pressed in its search field while the search
 * combo's popup is hidden. Enter and other keys pass through untouched.
 */
package com.borland.jbuilder.editor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SearchSourcePathKeyListener extends KeyAdapter {

  private final SearchSourcePathDialog dialog;

  SearchSourcePathKeyListener(SearchSourcePathDialog dialog) {
    this.dialog = dialog;
  }

  public void keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
      if (!dialog.searchCombo.isPopupVisible()) {
        dialog.closeDialog();
      }
    }

  }

}
