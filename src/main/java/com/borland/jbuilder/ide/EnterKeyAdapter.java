/*
 * Key listener that presses the package browser dialog's OK button on Enter, the same button a
 * double-click on an unknown name presses.
 */
package com.borland.jbuilder.ide;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyAdapter extends KeyAdapter {
  private final PackageBrowserDialog dialog;

  EnterKeyAdapter(PackageBrowserDialog dialog) {
    this.dialog = dialog;
  }

  public void keyPressed(KeyEvent e) {
    if(e.getKeyCode() == KeyEvent.VK_ENTER) {
      dialog.okButton.doClick();
    }
  }
}
