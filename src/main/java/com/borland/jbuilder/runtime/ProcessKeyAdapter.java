/*
 * Sends each typed character from a run tab's output area to the running process as input, then
 * moves the caret to the end of the output.
 */
package com.borland.jbuilder.runtime;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ProcessKeyAdapter extends KeyAdapter {
  private final RunProcessTab tab;

  ProcessKeyAdapter(RunProcessTab tab) {
    this.tab = tab;
  }

  public void keyPressed(KeyEvent e) {
    // Keys that produce no character, such as Shift or the arrow keys, report CHAR_UNDEFINED and
    // are not sent.
    if (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
      RunProcessTab.getProcess(tab).sendInput(String.valueOf(e.getKeyChar()));
      RunProcessTab.getOutputArea(tab).setCaretPosition(RunProcessTab.getOutputArea(tab).getDocument().getLength());
    }
  }
}
