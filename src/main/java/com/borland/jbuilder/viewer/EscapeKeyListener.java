package com.borland.jbuilder.viewer;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EscapeKeyListener extends KeyAdapter
{
  private final SearchDialog dialog;

  EscapeKeyListener(SearchDialog dialog)
  {
    this.dialog = dialog;
  }

  /**
   * Key code 27 is Escape; while the popup is open the key is left to the combo.
   */
  public void keyPressed(KeyEvent e) {
    if ((e.getKeyCode() == 27) && (!this.dialog.searchCombo.isPopupVisible()))
      this.dialog.closeDialog();
  }
}
