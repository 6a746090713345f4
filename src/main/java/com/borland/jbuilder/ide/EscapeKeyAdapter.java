/*
 * Key listener that presses the package browser dialog's Cancel button on Escape, except while the
 * class combo box's popup is showing, so that key then stays with the popup.
 */
package com.borland.jbuilder.ide;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EscapeKeyAdapter extends KeyAdapter {
  private final PackageBrowserDialog dialog;

  EscapeKeyAdapter(PackageBrowserDialog dialog) {
    this.dialog = dialog;
  }

  public void keyPressed(KeyEvent e) {
    if(e.getKeyCode() == KeyEvent.VK_ESCAPE && !dialog.classCombo.isPopupVisible()) {
      dialog.cancelButton.doClick();
    }
  }
}
