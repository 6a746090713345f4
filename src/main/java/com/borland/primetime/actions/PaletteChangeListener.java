package com.borland.primetime.actions;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Notifies the ActionPalette of the newly selected tab whenever the tab selection changes.
 */
class PaletteChangeListener implements ChangeListener {
  private final ActionPalette palette;

  PaletteChangeListener(ActionPalette palette) {
    this.palette = palette;
  }

  public void stateChanged(ChangeEvent e) {
    int x = palette.tabs.getSelectedIndex();
    // An index of -1 means no tab is selected, for example after all tabs are removed, and that
    // case is skipped.
    if (x > -1)
      palette.selectPage(x);
  }
}
