package com.borland.primetime.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * An item listener that prints each item change
 */
class ItemChangePrinter implements ItemListener {

  /**
   * Writes each item change to standard output, with no filter on the state change type.
   */
  public void itemStateChanged(ItemEvent e) {
    System.out.println("Item changed, event=" + e.getItem());
  }

}
