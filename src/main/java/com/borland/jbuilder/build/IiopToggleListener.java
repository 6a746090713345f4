/*
 * Mirrors the VisiBroker Java page's IIOP check box into its IIOP fields: each action enables them
 * exactly when the box is selected.
 */
package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IiopToggleListener implements ActionListener {

  private final VisiBrokerJavaPropertyPage page;

  IiopToggleListener(VisiBrokerJavaPropertyPage page) {
    this.page = page;
  }

  public void actionPerformed(ActionEvent e) {
    page.setIiopFieldsEnabled(page.generateIiopBox.isSelected());
  }
}
