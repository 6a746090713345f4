/*
 * Calls the setup page's updateSelection whenever its configuration list reports a selection
 * change, but only while the list has a selected value.
 */
package com.borland.jbuilder.enterprise.corba;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ConfigSelectionListener implements ListSelectionListener {
  
  private final CORBASetupPage setupPage;
  
  ConfigSelectionListener(CORBASetupPage setupPage) {
    this.setupPage= setupPage;
  }
  
  public void valueChanged(ListSelectionEvent lse) {
    // A null selected value means the list has nothing selected, so updateSelection is skipped for
    // that event.
    if (CORBASetupPage.getSetupList(setupPage).getSelectedValue() != null) {
      CORBASetupPage.updateSelection(setupPage);
    }
  }
  
}
