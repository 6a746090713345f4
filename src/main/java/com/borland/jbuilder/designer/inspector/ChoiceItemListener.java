/*
 * Passes every item state change from the component it listens to on to the choice editor's
 * handleItemChanged, and keeps no state of its own.
 */
package com.borland.jbuilder.designer.inspector;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ChoiceItemListener implements ItemListener {
  private final PropertyValueChoiceEditor editor;

  ChoiceItemListener(PropertyValueChoiceEditor editor) {
    this.editor = editor;
  }

  public void itemStateChanged(ItemEvent e) {
    editor.handleItemChanged(e);
  }
}
