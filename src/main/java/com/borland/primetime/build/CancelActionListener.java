package com.borland.primetime.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Cancel button of the build progress dialog.
 */
class CancelActionListener implements ActionListener {

  private final BrowserBuildListener listener;

  CancelActionListener(BrowserBuildListener listener) {
    this.listener = listener;
  }

  public void actionPerformed(ActionEvent e) {
    // The cancel itself is left to requestCancel; this listener holds no state of its own.
    BrowserBuildListener.requestCancel(listener);
  }
}
