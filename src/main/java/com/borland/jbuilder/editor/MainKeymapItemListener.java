/*
 * On every change to the main keymap choice, including deselection, asks the dialog's keystroke
 * panel to reset its focus.
 */
package com.borland.jbuilder.editor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class MainKeymapItemListener implements ItemListener {

  private final KeymapEditorDialog dialog;

  MainKeymapItemListener(KeymapEditorDialog dialog) {
    this.dialog = dialog;
  }

  public void itemStateChanged(ItemEvent ev) {
    dialog.keyStrokePanel.resetFocus();
  }
}
