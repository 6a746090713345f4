/*
 * Test frame whose closing event, after normal handling, exits the whole JVM with status 0.
 */
package com.borland.jbuilder.build;

import java.awt.event.WindowEvent;

import javax.swing.JFrame;

class TestFrame extends JFrame {
  protected void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      System.exit(0);
    }
  }
}
