/*
 * Forwards every item state change to the options dialog's onParentChanged, so both the selection
 * and the deselection events reach it.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class OptionsDialogItemListener implements ItemListener {

  private final OptionsDialog dialog;

  OptionsDialogItemListener(final OptionsDialog dialog) {
    this.dialog = dialog;
  }

  public void itemStateChanged(final ItemEvent e) {

    dialog.onParentChanged(e);
  }
}
