package com.borland.primetime.util;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Exits the application when the window is closed.
 */
class ExitOnCloseAdapter extends WindowAdapter {
  /**
   * Any close request ends the whole JVM with status 0.
   */
  public void windowClosing(WindowEvent e) {
    System.exit(0);
  }
}
