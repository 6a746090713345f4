package com.borland.jbuilder.viewer;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EscapeKeyListener extends KeyAdapter
{
  private final SearchDialog dialog;

  EscapeKeyListener(SearchDialog paramSearchDialog)
  {
    this.dialog = paramSearchDialog;
  }

  /**
   * Key code 27 is Escape; while the popup is open the key is left to the combo.
   */
  public void keyPressed(KeyEvent paramKeyEvent) {
    if ((paramKeyEvent.getKeyCode() == 27) && (!this.dialog.searchCombo.isPopupVisible()))
      this.dialog.closeDialog();
  }
}
