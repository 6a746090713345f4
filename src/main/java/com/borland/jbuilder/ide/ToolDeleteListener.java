/*
 * Deletes the tool selected in the shared tool list after a confirmation that names it, removing
 * it from the manager and the list model. It then moves the selection and the button states to
 * match.
 */
package com.borland.jbuilder.ide;

import com.borland.primetime.util.Strings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class ToolDeleteListener implements ActionListener {
  private final CommandLineToolManagerDialog dialog;

  ToolDeleteListener(CommandLineToolManagerDialog owner) {
    dialog = owner;
  }

  public void actionPerformed(ActionEvent event) {
    CommandLineTool tool = (CommandLineTool)CommandLineToolManagerDialog.toolList.getSelectedValue();

    int result = JOptionPane.showConfirmDialog(
      dialog,
      Strings.format(ResourceStrings.getString(11), tool.getTitle()),
      ResourceStrings.getString(12),
      JOptionPane.YES_NO_CANCEL_OPTION,
      JOptionPane.QUESTION_MESSAGE);

    // Only Yes deletes; No, Cancel or closing the prompt leave everything unchanged.
    if (result == JOptionPane.YES_OPTION) {
      int selectedIndex = CommandLineToolManagerDialog.toolList.getSelectedIndex();
      CommandLineToolManager.deleteTool(tool);
      ToolListModel toolListModel = (ToolListModel)CommandLineToolManagerDialog.toolList.getModel();
      toolListModel.remove(CommandLineToolManagerDialog.toolList.getSelectedValue());

      // The old index is clamped to the new last entry. Deleting row 2 of three selects row 1, and
      // an emptied list selects -1, which disables remove and edit.
      int size = CommandLineToolManagerDialog.toolList.getModel().getSize();
      int index = (size == 0) ? -1 : Math.min(size - 1, selectedIndex);
      CommandLineToolManagerDialog.toolList.setSelectedIndex(index);

      boolean shouldEnable = (index > -1) && (index < toolListModel.getSize());
      dialog.removeButton.setEnabled(shouldEnable);
      dialog.editButton.setEnabled(shouldEnable);
    }
  }
}
