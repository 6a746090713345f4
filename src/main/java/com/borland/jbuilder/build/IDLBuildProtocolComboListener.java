/*
 * On each combo action, enables the IDL build page's controls unless the compiler combo's selected
 * item equals "None", compared ignoring case, so "none" or "NONE" also disables them.
 */
package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IDLBuildProtocolComboListener implements ActionListener {
  private final IDLBuildPropertyPage page;

  IDLBuildProtocolComboListener(IDLBuildPropertyPage page) {
    this.page = page;
  }

  public void actionPerformed(ActionEvent e) {
    boolean active =
     !((String)IDLBuildPropertyPage.getCompilerCombo(page).getSelectedItem())
     .equalsIgnoreCase("None");

    IDLBuildPropertyPage.setPageEnabled(page, active);
  }
}
