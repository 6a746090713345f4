/*
 * Forwards clicks on the SHTML checkbox to page 2, which re-enables or disables its dependent
 * checkboxes.
 */
package com.borland.jbuilder.wizard.servlet;

class ShtmlToggleListener implements java.awt.event.ActionListener {
  private final ServletWizardPage2 adaptee;
  ShtmlToggleListener(ServletWizardPage2 adaptee){
     this.adaptee = adaptee;
  }

  public void actionPerformed(java.awt.event.ActionEvent e){
     ServletWizardPage2.shtmlCheckBox_actionPerformed(adaptee);
   }
}
