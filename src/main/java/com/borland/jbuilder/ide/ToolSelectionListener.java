/*
 * Keeps the remove and edit buttons enabled only while the shared tool list has a selection,
 * acting only once the selection has stopped adjusting.
 */
package com.borland.jbuilder.ide;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ToolSelectionListener implements ListSelectionListener {
  private final CommandLineToolManagerDialog dialog;

  ToolSelectionListener(CommandLineToolManagerDialog owner) {
    dialog = owner;
  }

  public void valueChanged(ListSelectionEvent event) {
    if (!event.getValueIsAdjusting()) {
      dialog.removeButton.setEnabled(CommandLineToolManagerDialog.toolList.getSelectedIndex() >= 0);
      dialog.editButton.setEnabled(CommandLineToolManagerDialog.toolList.getSelectedIndex() >= 0);
    }
  }
}
