/*
 * Item listener that passes every item state change, selection and deselection alike, to the
 * editor panel's onModeChanged.
 */
package com.borland.primetime.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ModeItemListener implements ItemListener {
  private final KeyStrokeEditorPanel editorPanel;

  ModeItemListener(KeyStrokeEditorPanel editorPanel) {
    this.editorPanel = editorPanel;
  }

  public void itemStateChanged(ItemEvent e) {
    editorPanel.onModeChanged(e);
  }
}
