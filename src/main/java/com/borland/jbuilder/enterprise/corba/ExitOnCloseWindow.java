package com.borland.jbuilder.enterprise.corba;

import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * Same behaviour as ExitOnCloseFrame: closing the window ends the JVM.
 */
class ExitOnCloseWindow extends JFrame {

   protected void processWindowEvent(WindowEvent e) {
  // Exit the application when the frame is closing
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            System.exit(0);
        }
    }

}
