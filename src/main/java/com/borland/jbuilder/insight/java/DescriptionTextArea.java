package com.borland.jbuilder.insight.java;

import java.awt.Dimension;

import javax.swing.JTextArea;

/**
 * The read-only description at the top of a keymap settings panel. It wraps its text to the
 * width of the panel, so its preferred height grows with the lines the text needs.
 */
class DescriptionTextArea extends JTextArea {
  private final DefaultKeymapSettingsPanel panel;

  DescriptionTextArea(DefaultKeymapSettingsPanel panel) {
    this.panel = panel;
  }

  public Dimension getPreferredSize() {
    int width = panel.getWidth();
    // Until the panel is more than 12 wide, no wrap width is set and the current size decides. A
    // 400-wide panel wraps at 388, and the Short.MAX_VALUE height lets the preferred height follow
    // the wrapped lines.
    if (width > 12) {
      // wrap to the panel, less the insets the panel gives this area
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
