/*
 * Commits the tool dialog. After checking that title and program are filled in, it copies title,
 * program, parameters and the service flag into the dialog's tool. It then adds the tool as new or
 * updates it, refreshes the shared list model and disposes the dialog.
 */
package com.borland.jbuilder.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class SaveToolListener implements ActionListener {
  private final CommandLineToolDialog dialog;

  SaveToolListener(CommandLineToolDialog owner) {
    dialog = owner;
  }

  public void actionPerformed(ActionEvent event) {
    // An empty title or program shows an error and returns early, leaving the dialog open so the
    // user can correct it.
    if ((dialog.titleField.getText().length() == 0) || (dialog.programField.getText().length() == 0)) {
      JOptionPane.showMessageDialog(
        dialog,
        ResourceStrings.getString(43),
        ResourceStrings.getString(44),
        JOptionPane.ERROR_MESSAGE);
      return;
    }

    CommandLineToolDialog.getTool(dialog).setTitle(dialog.titleField.getText());
    CommandLineToolDialog.getTool(dialog).setProgram(dialog.programField.getText());
    CommandLineToolDialog.getTool(dialog).setParams(dialog.paramsField.getText());
    CommandLineToolDialog.getTool(dialog).setService(dialog.serviceCheckBox.isSelected());

    // New tools go to the manager and are appended to the list model when one exists. Edits update
    // both, then save the manager explicitly.
    if (!CommandLineToolDialog.isEditing(dialog)) {
      CommandLineToolManager.addTool(CommandLineToolDialog.getTool(dialog), true);

      ToolListModel toolListModel = (ToolListModel)CommandLineToolManagerDialog.getToolList().getModel();
      if (toolListModel != null) {
        toolListModel.add(CommandLineToolDialog.getTool(dialog));
      }
    } else {
      CommandLineToolManager.updateTool(CommandLineToolDialog.getTool(dialog));
      ToolListModel toolListModel = (ToolListModel)CommandLineToolManagerDialog.getToolList().getModel();
      toolListModel.update(CommandLineToolDialog.getTool(dialog));
      CommandLineToolManager.save();
    }
    dialog.dispose();
  }
}
