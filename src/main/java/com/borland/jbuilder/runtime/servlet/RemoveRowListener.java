/*
 * Removes the selected table row of the run configuration page, selects a neighboring row, then
 * refreshes the buttons. A click with no row selected does nothing.
 */
package com.borland.jbuilder.runtime.servlet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveRowListener implements ActionListener {
  final private ServletRunConfigPropertyPage runConfigPage;
  
  public void actionPerformed(ActionEvent e) {
    int selectedRow = ServletRunConfigPropertyPage.getTable(runConfigPage).getSelectedRow();
    if ( selectedRow != -1) {
      ServletRunConfigPropertyPage.getTableModel(runConfigPage).removeRow(selectedRow);
      // Removing the last row moves the selection up: removing row 2 of 3 leaves 2 rows, so row 1
      // is selected.
      if(selectedRow == ServletRunConfigPropertyPage.getTableModel(runConfigPage).getRowCount())
        selectedRow--;
      if(selectedRow != -1)
        ServletRunConfigPropertyPage.getTable(runConfigPage).getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
      ServletRunConfigPropertyPage.refreshButtons(runConfigPage);
    }
  }
  
  RemoveRowListener(ServletRunConfigPropertyPage runConfigPage) {
    this.runConfigPage = runConfigPage;
  }
}
