/*
 * When the browse button fires, opens the out editor's full edit. The editor's suppressed flag is
 * set during openEdit and stays set if openEdit throws.
 */
package com.borland.jbuilder.designer.inspector;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenEditorActionListener implements ActionListener {
  private final OutEditorPanel panel;

  OpenEditorActionListener(OutEditorPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    OutEditorPanel.getEditor(panel).suppressed = true;
    OutEditorPanel.getEditor(panel).openEdit();
    OutEditorPanel.getEditor(panel).suppressed = false;
  }
}
