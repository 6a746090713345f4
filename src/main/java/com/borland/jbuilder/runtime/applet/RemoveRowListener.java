/*
 * Removes the highlighted parameter row and highlights the row that takes its place, or the new
 * last row.
 */
package com.borland.jbuilder.runtime.applet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveRowListener implements ActionListener {
  private final AppletPropertyPage page;

  public void actionPerformed(ActionEvent e) {
    int selected = AppletPropertyPage.getParametersTable(page).getSelectedRow();
    if (selected != -1) {
      AppletPropertyPage.getParametersModel(page).removeRow(selected);
      // Removing the last row steps back one. With 3 rows, removing row 2 leaves a count of 2, so
      // row 1 is selected. Removing the only row gives -1, so nothing is selected.
      if (selected == AppletPropertyPage.getParametersModel(page).getRowCount()) {
        --selected;
      }
      if (selected != -1) {
        AppletPropertyPage.getParametersTable(page).getSelectionModel().
            setSelectionInterval(selected, selected);
      }
      page.updateRemoveButton();
    }
  }

  RemoveRowListener(AppletPropertyPage parent) {
    page = parent;
  }
}
