/*
 * Handles page 2's "..." button: picks a directory through state.chooseDirectory, writes its file
 * path into the field and rebuilds the descriptor list, which typing alone does not refresh; null
 * changes nothing.
 */
package com.borland.jbuilder.wizard.ejbgroup;

import com.borland.primetime.vfs.Url;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Page2BrowseListener
        implements ActionListener {
  
  private final EjbGroupWizardPage2 page;
  
  Page2BrowseListener(final EjbGroupWizardPage2 page) {
    this.page = page;
  }
  
  public void actionPerformed(final ActionEvent event) {
    String dirname = EjbGroupWizardPage2.getDirField(page).getText().trim();
    Url url = EjbGroupWizardPage2.getState(page).chooseDirectory(dirname);
    if (url != null) {
      EjbGroupWizardPage2.getDirField(page).setText(url.getFile());
      EjbGroupWizardPage2.refreshList(page, url);
    }
  }
}
