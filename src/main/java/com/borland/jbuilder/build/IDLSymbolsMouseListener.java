/*
 * Lets the symbols panel recompute its remove button after each click; only mouseClicked is
 * overridden, so other mouse events do nothing.
 */
package com.borland.jbuilder.build;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the IDLSymbolsPanel.
 */
class IDLSymbolsMouseListener extends MouseAdapter {
  private final IDLSymbolsPanel symbolsPanel;
  IDLSymbolsMouseListener(IDLSymbolsPanel symbolsPanel) {
    this.symbolsPanel = symbolsPanel;
  }

  public void mouseClicked(MouseEvent e) {
    symbolsPanel.updateRemoveButton(e);
  }
}
