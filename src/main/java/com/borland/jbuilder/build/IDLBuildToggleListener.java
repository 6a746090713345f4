/*
 * Keeps the IDL build page's enabled state in step with its process check box; each action passes
 * the box's current selection to setPageEnabled.
 */
package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IDLBuildToggleListener implements ActionListener{

  private final IDLBuildPropertyPage page;

  IDLBuildToggleListener(IDLBuildPropertyPage page) {
    this.page = page;
  }

  public void actionPerformed(ActionEvent e) {
    IDLBuildPropertyPage.setPageEnabled(page, IDLBuildPropertyPage.getProcessCheckBox(page).isSelected());
  }
}
