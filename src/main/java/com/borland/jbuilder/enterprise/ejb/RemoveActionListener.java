/*
 * Reads the selected row indices when the action fires and queues a RemoveEntriesTask with them on
 * the event thread. That task removes the rows selected at click time and uses getPage to reach
 * the page.
 */
package com.borland.jbuilder.enterprise.ejb;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/**
 * Removes the entries selected in the page's list.
 */
class RemoveActionListener implements ActionListener {
  private final EjbGrpPropertyPage page;

  static EjbGrpPropertyPage getPage(RemoveActionListener listener) {
    return listener.page;
  }

  RemoveActionListener(EjbGrpPropertyPage p) {
    page = p;
  }

  public void actionPerformed(ActionEvent e) {
    int[] indices = EjbGrpPropertyPage.getManifestList(page).getSelectedIndices();

    SwingUtilities.invokeLater(new RemoveEntriesTask(this, indices));
  }
}
