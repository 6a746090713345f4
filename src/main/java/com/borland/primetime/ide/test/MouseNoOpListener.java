package com.borland.primetime.ide.test;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse-listener that does nothing. An empty mouse-listener
 */

class MouseNoOpListener extends MouseAdapter {

  /**
   * Empty on purpose; every other mouse event is also ignored through MouseAdapter.
   */
  public void mousePressed(MouseEvent event) {
  }
}
