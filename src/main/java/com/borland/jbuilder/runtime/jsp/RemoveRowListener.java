/*
 * Deletes the parameter table's selected row and keeps a row selected where one remains, then
 * refreshes the page's remove button.
 */
package com.borland.jbuilder.runtime.jsp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveRowListener implements ActionListener {

  private final JspPropertyPage page;

  RemoveRowListener(JspPropertyPage page) {
    this.page = page;
  }

  public void actionPerformed(ActionEvent ae) {
    int lead = JspPropertyPage.getParamTable(page).getSelectedRow();

    if (lead != -1) {
      JspPropertyPage.getParamTableModel(page).removeRow(lead);
      // When the removed row was the last one, the selection moves up one row: removing row 2 of 3
      // leaves 2 rows, so lead becomes 1.
      if (lead == JspPropertyPage.getParamTableModel(page).getRowCount()) {
        lead--;
      }
      // Removing the only row leaves lead at -1, so no selection is set.
      if (lead != -1) {
        JspPropertyPage.getParamTable(page).getSelectionModel().setSelectionInterval(lead,
            lead);
      }
      page.updateRemoveButton();
    }
  }
}
