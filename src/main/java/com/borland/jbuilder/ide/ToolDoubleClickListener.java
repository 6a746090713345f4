/*
 * On a press with click count two, opens the single-tool dialog with the edit title for the
 * selected tool; with no selection nothing happens.
 */
package com.borland.jbuilder.ide;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ToolDoubleClickListener extends MouseAdapter {
  public void mousePressed(MouseEvent event) {
    if (event.getClickCount() == 2) {
      CommandLineTool tool = (CommandLineTool)CommandLineToolManagerDialog.toolList.getSelectedValue();
      if (tool != null) {
        CommandLineToolManager.showSingleToolDialog(tool, ResourceStrings.getString(20));
      }
    }
  }
}
