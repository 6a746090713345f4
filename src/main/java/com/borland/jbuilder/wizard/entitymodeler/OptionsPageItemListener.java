/*
 * Passes each item-state change event it receives straight to the OptionsPage given at
 * construction, through handleItemChange.
 */
package com.borland.jbuilder.wizard.entitymodeler;

import java.awt.event.ItemListener;

class OptionsPageItemListener implements ItemListener {
  private final OptionsPage optionsPage;

  OptionsPageItemListener(OptionsPage optionsPage) {
    this.optionsPage = optionsPage;
  }

  public void itemStateChanged(java.awt.event.ItemEvent e) {
    optionsPage.handleItemChange(e);
  }
}
