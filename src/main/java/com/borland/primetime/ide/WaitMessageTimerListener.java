package com.borland.primetime.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WaitMessageTimerListener
    implements ActionListener {

  /**
   * Ignores every timer event.
   */
  public void actionPerformed(ActionEvent e) {
  }

}
