/*
 * On each action, takes the name currently selected in the page's server combo, asks ServerManager
 * for that server's setup and calls configure on it.
 */
package com.borland.jbuilder.runtime.jsp;

import com.borland.jbuilder.runtime.servlet.ServerManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfigureServerListener implements ActionListener {

  private final JspPropertyPage page;

  ConfigureServerListener(JspPropertyPage page) {
    this.page = page;
  }

  public void actionPerformed(ActionEvent ae) {
    ServerManager.getServerSetup(JspPropertyPage.getServerCombo(page).getSelectedItem().
                                 toString()).configure(); // NOI18N.
  }
}
