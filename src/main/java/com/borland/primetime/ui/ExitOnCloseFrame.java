package com.borland.primetime.ui;

import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * A frame that exits the application when it is closed.
 */
class ExitOnCloseFrame extends JFrame {

  ExitOnCloseFrame() {
    super();
    // processWindowEvent receives window events only when they are enabled on the frame, even with
    // no window listener registered.
    enableEvents(WindowEvent.WINDOW_EVENT_MASK);
  }

  protected void processWindowEvent(WindowEvent e) {
    // The superclass call runs first so any registered window listeners still see the closing
    // event before the process exits.
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      // Closing this frame ends the whole virtual machine, not just this window.
      System.exit(0);
    }
  }


}
