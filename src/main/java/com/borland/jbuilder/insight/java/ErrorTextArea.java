package com.borland.jbuilder.insight.java;

import java.awt.Dimension;

import javax.swing.JTextArea;

/**
 * The read-only area of a keymap settings panel that shows why a keystroke can't be used. It
 * wraps its text to the width of the panel.
 */
class ErrorTextArea extends JTextArea {
  private final DefaultKeymapSettingsPanel panel;

  ErrorTextArea(DefaultKeymapSettingsPanel panel) {
    this.panel = panel;
  }

  public Dimension getPreferredSize() {
    int width = panel.getWidth();
    // The same wrap as the description area: wider than 12, the text wraps at width - 12 (400
    // gives 388); narrower, the current size decides.
    if (width > 12) {
      setSize(width - 12, Short.MAX_VALUE);
    }
    return super.getPreferredSize();
  }

  /**
   * Only shows text, so it is left out of the focus cycle.
   */
  public boolean isFocusTraversable() {
    return false;
  }
}
