/*
 * Keeps the VisiBroker IDL page's controls in step with its process-IDL check box; each action
 * passes the box's current selection to enableUI.
 */
package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VisiBrokerIDLToggleListener implements ActionListener {

  private final VisiBrokerIDLPropertyPage page;

  VisiBrokerIDLToggleListener(VisiBrokerIDLPropertyPage page) {
    this.page = page;
  }

  public void actionPerformed(ActionEvent e) {
    VisiBrokerIDLPropertyPage.enableUI(page, VisiBrokerIDLPropertyPage.getProcessIdlCheck(page).isSelected());
  }
}
