/*
 * Re-evaluates page 3's remove button on every table selection change, including changes made by
 * adding or removing rows.
 */
package com.borland.jbuilder.wizard.servlet;

class TableSelectionListener implements javax.swing.event.ListSelectionListener {
  private final ServletWizardPage3 adaptee;
  TableSelectionListener(ServletWizardPage3 adaptee){
     this.adaptee = adaptee;
  }

  public void valueChanged(javax.swing.event.ListSelectionEvent e) {
      adaptee.updateRemoveButton();
  }
}
