/*
 * Keeps the IDL page's enabled state in step with its process-IDL check box; each action passes
 * the box's current selection to setPageEnabled.
 */
package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IDLPropertyPageToggleListener implements ActionListener{

  private final IDLPropertyPage page;

  IDLPropertyPageToggleListener(IDLPropertyPage page) {
    this.page = page;
  }

  public void actionPerformed(ActionEvent e) {
    IDLPropertyPage.setPageEnabled(page, IDLPropertyPage.getProcessIdlBox(page).isSelected());
  }
}
