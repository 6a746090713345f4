/*
 * Appends each queued Url's path to the page's path list and its name to the list model, in the
 * same order. Index i in one therefore matches index i in the other. It then selects every row it
 * added.
 */
package com.borland.jbuilder.enterprise.ejb;

import com.borland.primetime.vfs.Url;

import java.util.ArrayList;

import javax.swing.DefaultListModel;

class AddEntriesTask implements Runnable {
  private final AddActionListener owner;
  private final ArrayList urls;

  AddEntriesTask(AddActionListener owner, ArrayList urls) {
    this.owner = owner;
    this.urls = urls;
  }

  public void run() {
    DefaultListModel listModel = (DefaultListModel)
             EjbGrpPropertyPage.getManifestList(AddActionListener.getPage(owner)).getModel();
    // New rows start at the old size: with 3 rows and 2 urls, indices becomes {3, 4}.
    int index = listModel.getSize();
    int[] indices = new int[urls.size()];

    for(int i = 0; i < urls.size(); i++) {
      Url url = (Url)urls.get(i);

      EjbGrpPropertyPage.getManifestPaths(AddActionListener.getPage(owner)).add(url.getFile());
      listModel.addElement(url.getName());

      indices[i] = index++;
    }
    // This replaces any earlier selection with just the added rows.
    EjbGrpPropertyPage.getManifestList(AddActionListener.getPage(owner)).setSelectedIndices(indices);
  }
}
