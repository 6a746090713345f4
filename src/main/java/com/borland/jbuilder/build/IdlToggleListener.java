/*
 * Mirrors the VisiBroker Java page's IDL check box into its IDL fields: each action enables them
 * exactly when the box is selected.
 */
package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IdlToggleListener implements ActionListener {

  private final VisiBrokerJavaPropertyPage page;

  IdlToggleListener(VisiBrokerJavaPropertyPage page) {
    this.page = page;
  }

  public void actionPerformed(ActionEvent e) {
    page.setIdlFieldsEnabled(page.generateIdlBox.isSelected());
  }
}
