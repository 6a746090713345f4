package com.borland.jbuilder.wizard.entitymodeler;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards every item event unchanged to the options page, like the other OptionsPage listeners.
 */
class OptionsPageItemListenerC implements ItemListener {
  private final OptionsPage optionsPage;

  OptionsPageItemListenerC(OptionsPage optionsPage) {
    this.optionsPage = optionsPage;
  }

  public void itemStateChanged(ItemEvent event) {
    optionsPage.handleItemChange(event);
  }
}
