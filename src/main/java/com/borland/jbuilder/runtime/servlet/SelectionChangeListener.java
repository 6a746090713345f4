/*
 * Refreshes the run configuration page's buttons each time the list selection this listener
 * observes changes, so button states follow the selected row.
 */
package com.borland.jbuilder.runtime.servlet;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionChangeListener implements ListSelectionListener {
  final private ServletRunConfigPropertyPage runConfigPage;
  
  public void valueChanged(ListSelectionEvent e) {
    ServletRunConfigPropertyPage.refreshButtons(runConfigPage);
  }
  
  SelectionChangeListener(ServletRunConfigPropertyPage runConfigPage) {
    this.runConfigPage = runConfigPage;
  }
}
