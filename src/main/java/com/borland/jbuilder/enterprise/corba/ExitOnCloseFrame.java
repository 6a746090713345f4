package com.borland.jbuilder.enterprise.corba;

import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * Closing this frame ends the whole JVM.
 */
class ExitOnCloseFrame extends JFrame {

   protected void processWindowEvent(WindowEvent e) {
  // Exit the application when the frame is closing
        super.processWindowEvent(e);
        // Runs after the superclass has dispatched the event, so listeners still see the close
        // first.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            System.exit(0);
        }
    }

}
