/*
 * Forwards every key press on the component it listens to, without checking the key code, to the
 * dialog's onDeleteKey handler.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DataModelerDialogDeleteKeyListener extends KeyAdapter {

  private final DataModelerDialog dialog;

  DataModelerDialogDeleteKeyListener(final DataModelerDialog dialog) {
    this.dialog = dialog;
  }

  public void keyPressed(final KeyEvent e) {

    dialog.onDeleteKey(e);
  }
}
