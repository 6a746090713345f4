/*
 * Opens the single-tool dialog with the edit title for whatever tool is selected in the shared
 * static tool list.
 */
package com.borland.jbuilder.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditToolListener implements ActionListener {
  public void actionPerformed(ActionEvent event) {
    CommandLineTool tool = (CommandLineTool)CommandLineToolManagerDialog.toolList.getSelectedValue();
    CommandLineToolManager.showSingleToolDialog(tool, ResourceStrings.getString(20));
  }
}
