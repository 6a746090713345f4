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
   * While the popup is open, Escape is left to the combo.
   */
  public void keyPressed(KeyEvent e) {
    if ((e.getKeyCode() == KeyEvent.VK_ESCAPE) && (!this.dialog.searchCombo.isPopupVisible()))
      this.dialog.closeDialog();
  }
}
