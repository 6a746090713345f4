/*
 * Forwards every mouse click, whatever its click count or button, to the where panel's
 * onFunctionDoubleClick handler.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PanelWhereFunctionClickListener extends MouseAdapter {

  private final PanelWhere panel;

  PanelWhereFunctionClickListener(final PanelWhere panel) {
    this.panel = panel;
  }

  public void mouseClicked(final MouseEvent e) {

    panel.onFunctionDoubleClick(e);
  }
}
