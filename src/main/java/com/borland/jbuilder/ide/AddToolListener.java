/*
 * Handles the add-tool action of the tool manager dialog. It counts the tools before and after
 * showSingleToolDialog returns, treating a null array as zero. When the count grew, it selects the
 * last list entry and enables the remove and edit buttons.
 */
package com.borland.jbuilder.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddToolListener implements ActionListener {
  private final CommandLineToolManagerDialog dialog;

  AddToolListener(CommandLineToolManagerDialog owner) {
    dialog = owner;
  }

  public void actionPerformed(ActionEvent event) {
    String dialogTitle = ResourceStrings.getString(3);

    CommandLineTool[] tools = CommandLineToolManager.getTools();
    int numTools = (tools != null) ? tools.length : 0;
    CommandLineToolManager.showSingleToolDialog(null, dialogTitle);

    tools = CommandLineToolManager.getTools();
    if (((tools != null) ? tools.length : 0) > numTools) {
      // Select the last one in the list.
      CommandLineToolManagerDialog.toolList.setSelectedIndex(tools.length - 1);
      dialog.removeButton.setEnabled(true);
      dialog.editButton.setEnabled(true);
    }
  }
}
