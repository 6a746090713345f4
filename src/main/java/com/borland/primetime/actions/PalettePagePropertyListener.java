/*
 * Rebuilds a palette page from its action group when a "List" property change arrives; changes to
 * any other property are ignored.
 */
package com.borland.primetime.actions;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class PalettePagePropertyListener implements PropertyChangeListener {
  private final ActionPalettePage page;

  PalettePagePropertyListener(ActionPalettePage page) {
    this.page = page;
  }

  public void propertyChange(PropertyChangeEvent e) {
    String property = e.getPropertyName();
    if ("List".equals(property)) {
      // The page is cleared first so the old buttons do not remain beside the newly expanded ones.
      page.removeAll();
      page.expandGroup(page.aGroup);
    }
  }
}
