/*
 * Shows a rename error message in a modal error dialog. The dialog runs on its own thread, so the
 * code that starts it can cancel editing and return first.
 */
package com.borland.jbuilder.designer.tree;

import com.borland.primetime.ide.Browser;

import javax.swing.JOptionPane;

class ErrorDialogThread extends Thread {
  private final IllegalArgumentException error;
  ErrorDialogThread(IllegalArgumentException ia) {
    super();
    error = ia;
  }
  public void run() {
    JOptionPane.showMessageDialog(Browser.getActiveBrowser(),
                                  error.getMessage(),
                                  Res.getString(11),
                                  JOptionPane.ERROR_MESSAGE);
  }

}
