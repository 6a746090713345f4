/*
 * Forwards every mouse click, whatever its click count or button, to the columns panel's
 * onSelectedListClicked handler.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PanelColumnsMouseAdapter extends MouseAdapter {

  private final PanelColumns panel;

  PanelColumnsMouseAdapter(final PanelColumns panel) {
    this.panel = panel;
  }

  public void mouseClicked(final MouseEvent e) {

    panel.onSelectedListClicked(e);
  }
}
