/*
 * On every item state change of the first sub-keymap choice, including deselection, asks the
 * dialog's keystroke panel to reset its focus.
 */
package com.borland.jbuilder.editor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class FirstSubKeymapItemListener implements ItemListener {

  private final KeymapEditorDialog dialog;

  FirstSubKeymapItemListener(KeymapEditorDialog dialog) {
    this.dialog = dialog;
  }

  public void itemStateChanged(ItemEvent ev) {
    dialog.keyStrokePanel.resetFocus();
  }
}
