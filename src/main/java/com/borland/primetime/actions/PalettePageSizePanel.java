package com.borland.primetime.actions;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * A panel whose preferred size is the size of an ActionPalettePage.
 */
class PalettePageSizePanel extends JPanel {
  private final ActionPalettePage page;

  PalettePageSizePanel(ActionPalettePage page) {
    super();
    this.page = page;
  }

  public Dimension getPreferredSize() {
    // Returns the page's shared pageSize object directly, so the panel tracks later changes to it.
    return page.separatorSize;
  }
}
