/*
 * Passes each key release on the viewer to RevViewerPanel.handleKeyPress; presses and typed keys
 * fall through to KeyAdapter's empty defaults.
 */
package com.borland.primetime.teamdev.frontend;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class RevViewerKeyHandler
  extends KeyAdapter
{
  private final RevViewerPanel viewerPanel;

  RevViewerKeyHandler(RevViewerPanel viewerPanel)
  {
    this.viewerPanel = viewerPanel;
  }public void keyReleased(KeyEvent event) {
    this.viewerPanel.handleKeyPress(event);
  }
}
