package com.borland.jbuilder.wizard.jsp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles the remove button for the bean table on the second wizard page.
 */
class RemoveRowListener implements ActionListener {
  private final JspWizardPage2 page;

  /**
   * Constructor
   */
  RemoveRowListener (JspWizardPage2 page) {
    this.page = page;
  }

  /**
   * Removes the selected row from the bean table, keeps a row selected
   * where one is left and updates the 'remove' button.
   */
  public void actionPerformed(ActionEvent ev) {
    // -1 means no row is selected, and then nothing is removed.
    int index = JspWizardPage2.getBeanTable(page).getSelectedRow();
    if (index != -1) {

      JspWizardPage2.getTableModel(page).removeRow(index);
			// After removing the last row, the selection moves up one; removing the only row
			// leaves index -1.
			if (index == JspWizardPage2.getTableModel(page).getRowCount()) // we removed the last row
	  		index--;
			if (index != -1)  // still have selection to set
	  		JspWizardPage2.getBeanTable(page).getSelectionModel().setSelectionInterval(index, index);
      // Runs even when no row is left, so the button can be disabled.
      page.updateRemoveButton();
    }
  }

}
