package com.borland.jbuilder.build;

import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * Closing this frame exits the JVM, not just the window.
 */
class CloseExitFrameC extends JFrame {
  protected void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      System.exit(0);
    }
  }
}
