/*
 * Forwards every mouse click, whatever its click count or button, to the columns panel's
 * onTreeDoubleClick handler.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PanelColumnsDoubleClickListener extends MouseAdapter {

  private final PanelColumns panel;

  PanelColumnsDoubleClickListener(final PanelColumns panel) {
    this.panel = panel;
  }

  public void mouseClicked(final MouseEvent e) {

    panel.onTreeDoubleClick(e);
  }
}
