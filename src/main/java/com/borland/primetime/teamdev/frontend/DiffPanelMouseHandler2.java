package com.borland.primetime.teamdev.frontend;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the diff panel; presses and releases are ignored.
 */
class DiffPanelMouseHandler2 extends MouseAdapter {
  private final DiffPanel diffPanel;

  DiffPanelMouseHandler2(DiffPanel diffPanel) {
    this.diffPanel = diffPanel;
  }

  public void mouseClicked(MouseEvent event) {
    this.diffPanel.handleMouseClick(event);
  }
}
