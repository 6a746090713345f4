/*
 * Lets the user pick a directory for a setup page's directory field, starting the chooser from the
 * field's current text and writing the chosen path back.
 */
package com.borland.jbuilder.enterprise.ejb.ias;

import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseButtonListener implements ActionListener {
  private final IasConfigSetupPage SETUP_PAGE;

  /*package*/ BrowseButtonListener(IasConfigSetupPage setupPage) {
      SETUP_PAGE = setupPage;
  }

  public void actionPerformed(ActionEvent event) {
    String dir = IasConfigSetupPage.getDirectoryField(SETUP_PAGE).getText();
    // An empty field gives a null starting Url instead of a file Url for the empty path.
    Url url = dir.equals("") ? null : new Url("file", dir);

    Url browsedUrl = UrlChooser.promptForDir(SETUP_PAGE, url);
    // A null result from the chooser leaves the field's text as it was.
    if (browsedUrl != null) {
      IasConfigSetupPage.getDirectoryField(SETUP_PAGE).setText(browsedUrl.getFile());
    }
  }
}
