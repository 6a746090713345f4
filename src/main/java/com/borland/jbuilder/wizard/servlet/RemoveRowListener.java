/*
 * Removes the selected table row and moves the selection to a row next to it, so repeated clicks
 * keep removing rows.
 */
package com.borland.jbuilder.wizard.servlet;

class RemoveRowListener  implements java.awt.event.ActionListener {
  private final ServletWizardPage3 adaptee;
  RemoveRowListener(ServletWizardPage3 adaptee){
     this.adaptee = adaptee;
  }

  public void actionPerformed(java.awt.event.ActionEvent e){
     int index = ServletWizardPage3.getTable(adaptee).getSelectedRow();
      // -1 means no row is selected, so the click does nothing.
      if (index != -1) {
          ServletWizardPage3.getTableModel(adaptee).removeRow(index);
          // Removing the last row leaves index equal to the new count, so the selection steps
          // back: with 3 rows, removing row 2 selects row 1.
          if (index == ServletWizardPage3.getTableModel(adaptee).getRowCount()) {
            --index;
          }
          // Removing the only row leaves index at -1, and nothing is selected.
          if (index != -1) {
            ServletWizardPage3.getTable(adaptee).getSelectionModel().setSelectionInterval(index, index);
          }
          adaptee.updateRemoveButton();
        }
   }
}
