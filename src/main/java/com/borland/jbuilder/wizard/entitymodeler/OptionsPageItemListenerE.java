package com.borland.jbuilder.wizard.entitymodeler;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards every item event unchanged to the options page, like the other OptionsPage listeners.
 */
class OptionsPageItemListenerE implements ItemListener {
  private final OptionsPage optionsPage;

  OptionsPageItemListenerE(OptionsPage optionsPage) {
    this.optionsPage = optionsPage;
  }

  public void itemStateChanged(ItemEvent event) {
    optionsPage.handleItemChange(event);
  }
}
