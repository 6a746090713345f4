/*
 * Appends a default parameter row to the page-3 table, opens its first cell for editing and
 * refreshes the remove button.
 */
package com.borland.jbuilder.wizard.servlet;

class AddRowListener implements java.awt.event.ActionListener {
  private final ServletWizardPage3 adaptee;
  AddRowListener(ServletWizardPage3 adaptee){
     this.adaptee = adaptee;
  }

  public void actionPerformed(java.awt.event.ActionEvent e){
     // The row count is read before the row is added, so with 2 existing rows the new row is named
     // "param2" with variable "var2".
     ServletWizardPage3.getTableModel(adaptee).addRow(
         new String[] {
           "param" + ServletWizardPage3.getTable(adaptee).getRowCount(),
           "String",
           "",
           "var" + ServletWizardPage3.getTable(adaptee).getRowCount(),
           ""
         });
         ServletWizardPage3.getTable(adaptee).editCellAt(ServletWizardPage3.getTable(adaptee).getRowCount() - 1, 0);
         adaptee.updateRemoveButton();
    }
}
