package com.borland.jbuilder.wizard.entitymodeler;

import java.awt.event.ItemListener;

/**
 * Forwards every item state change to the page's handleItemChange method.
 */
class OptionsPageItemListener implements ItemListener {
  private final OptionsPage lst;

  OptionsPageItemListener(OptionsPage list) {
    lst = list;
  }

  public void itemStateChanged(java.awt.event.ItemEvent e) {
    lst.handleItemChange(e);
  }
}
