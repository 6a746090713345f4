/*
 * Forwards item state changes from the file radio button to the owning panel's onFileRadioToggled
 * handler, passing the event on unchanged.
 */
package com.borland.jbuilder.runtime.servlet;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class PanelItemListener implements ItemListener {
  private final TomcatLoggerSetupPanel panel;

  PanelItemListener(TomcatLoggerSetupPanel panel) {
    this.panel=panel;
  }

  public void itemStateChanged(ItemEvent event) {
    panel.onFileRadioToggled(event);
  }
}
