package com.borland.jbuilder.debugger;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;

/**
 *  Listener that changes the floating status of a view when its floating
 *  window is closing.
 *
 */

class FloatingViewWindowListener extends WindowAdapter {
  private final DebugFrame dialog;

  FloatingViewWindowListener(DebugFrame dialog) {
    this.dialog = dialog;
  }

  public void windowClosing(WindowEvent e) {
    ( (JComponent) DebugFrame.getView(dialog)).resetKeyboardActions();
    DebugFrame.getTracker(dialog).changeViewFloatingStatus(DebugFrame.getView(
        dialog));
  }

}
