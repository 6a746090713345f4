package com.borland.primetime.ui;

import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * A frame that exits the application when it is closed.
 * <p/>
 */
class ExitOnCloseWindow extends JFrame {

  ExitOnCloseWindow() {
    super();
    enableEvents(WindowEvent.WINDOW_EVENT_MASK);
  }

  protected void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    // Closing this frame ends the whole virtual machine, not just this window.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      System.exit(0);
    }
  }

}
