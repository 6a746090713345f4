package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards every click, with no click-count check here, to onOperatorDoubleClick.
 */
class PanelWhereMouseAdapter extends MouseAdapter {

  private final PanelWhere panel;

  PanelWhereMouseAdapter(final PanelWhere panel) {
    this.panel = panel;
  }

  public void mouseClicked(final MouseEvent e) {

    panel.onOperatorDoubleClick(e);
  }
}
