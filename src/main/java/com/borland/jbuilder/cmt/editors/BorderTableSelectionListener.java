/*
 * Sends table selection changes to the panel's selectionChangeHandler, the same path used by
 * BorderListSelectionListener for list changes.
 */
package com.borland.jbuilder.cmt.editors;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class BorderTableSelectionListener implements ListSelectionListener {

  private final BorderEditorChooserPanel panel;

  public void valueChanged(ListSelectionEvent e) {
    panel.selectionChangeHandler(e);
  }

  BorderTableSelectionListener(BorderEditorChooserPanel panel) {
    this.panel = panel;
  }
}
