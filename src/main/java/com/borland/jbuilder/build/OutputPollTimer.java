package com.borland.jbuilder.build;

import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Calls its listener every 100 ms while an external tool runs, so the tool's output is read before
 * its pipes fill.
 */
class OutputPollTimer extends Timer {
  OutputPollTimer(ActionListener listener) {
    // Swing uses 100 ms both before the first call and between later ones.
    super(100, listener);
  }

  void stopTimer() {
    stop();
  }
}
