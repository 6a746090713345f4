/*
 * Routes list selection changes to the panel's selectionChangeHandler, the same method
 * BorderTableSelectionListener calls, so both sources share one path.
 */
package com.borland.jbuilder.cmt.editors;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class BorderListSelectionListener implements ListSelectionListener {

  private final BorderEditorChooserPanel panel;

  public void valueChanged(ListSelectionEvent e) {
    panel.selectionChangeHandler(e);
  }

  BorderListSelectionListener(BorderEditorChooserPanel panel) {
    this.panel = panel;
  }
}
