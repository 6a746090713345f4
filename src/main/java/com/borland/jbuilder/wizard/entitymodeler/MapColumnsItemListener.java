/*
 * Relays every item state change it is registered for, unchanged, to onSelectionChanged of the
 * MapColumnsPanel fixed at construction.
 */
package com.borland.jbuilder.wizard.entitymodeler;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class MapColumnsItemListener implements ItemListener {
  private final MapColumnsPanel mapColumnsPanel;

  MapColumnsItemListener(MapColumnsPanel mapColumnsPanel) {
    this.mapColumnsPanel = mapColumnsPanel;
  }

  public void itemStateChanged(ItemEvent event) {
    mapColumnsPanel.onSelectionChanged(event);
  }
}
