package com.borland.jbuilder.wizard.entitymodeler;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards every item event unchanged to the options page; the five OptionsPage listeners behave
 * identically and differ only in class.
 */
class OptionsPageItemListenerA implements ItemListener {
  private final OptionsPage optionsPage;

  OptionsPageItemListenerA(OptionsPage optionsPage) {
    this.optionsPage = optionsPage;
  }

  public void itemStateChanged(ItemEvent event) {
    optionsPage.handleItemChange(event);
  }
}
