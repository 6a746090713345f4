/*
 * Deletes the given rows from both the list model and the page's path list, keeping them aligned.
 * It then disables the remove button and selects the first row if any remain.
 */
package com.borland.jbuilder.enterprise.ejb;

import java.awt.Toolkit;

import javax.swing.DefaultListModel;

class RemoveEntriesTask implements Runnable {
  private final RemoveActionListener owner;
  private final int[] indices;

  RemoveEntriesTask(RemoveActionListener r, int[] i) {
    owner = r;
    indices = i;
  }

  public void run() {
    // An empty selection only beeps; the button is still disabled and the first row still
    // reselected.
    if(indices.length == 0) Toolkit.getDefaultToolkit().beep();

    DefaultListModel listModel = (DefaultListModel) 
          EjbGrpPropertyPage.getManifestList(RemoveActionListener.getPage(owner)).getModel();

    // JList reports selected indices in increasing order, so removing from the highest down keeps
    // lower indices valid. For {1, 3}, row 3 goes first and then row 1, whereas forward order
    // would shift the old row 3 to 2.
    for(int i = indices.length-1; i >= 0; i--) {
      listModel.remove(indices[i]);
      EjbGrpPropertyPage.getManifestPaths(RemoveActionListener.getPage(owner)).remove(indices[i]);
    }

    EjbGrpPropertyPage.getRemoveManifestButton(RemoveActionListener.getPage(owner)).setEnabled(false);

    if(EjbGrpPropertyPage.getManifestList(RemoveActionListener.getPage(owner)).getModel().getSize() > 0) {
      EjbGrpPropertyPage.getManifestList(RemoveActionListener.getPage(owner)).setSelectedIndex(0);
    }
  }
}
