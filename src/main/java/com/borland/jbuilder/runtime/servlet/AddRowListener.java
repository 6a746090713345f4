/*
 * Appends a row of two empty strings to the run configuration page's table model on each action,
 * then refreshes that page's buttons.
 */
package com.borland.jbuilder.runtime.servlet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddRowListener implements ActionListener {
  final private ServletRunConfigPropertyPage runConfigPage;
  
  public void actionPerformed(ActionEvent e) {
    ServletRunConfigPropertyPage.getTableModel(runConfigPage).addRow(new String[] {"", ""});
    // The refresh runs after the add so that it sees the new row.
    ServletRunConfigPropertyPage.refreshButtons(runConfigPage);
  }
  
  AddRowListener(ServletRunConfigPropertyPage runConfigPage) {
    this.runConfigPage = runConfigPage;
  }
}
