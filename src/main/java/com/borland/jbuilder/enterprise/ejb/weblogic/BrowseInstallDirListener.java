/*
 * Fills the setup page's install path field with a directory picked in a chooser that starts from
 * the field's current text.
 */
package com.borland.jbuilder.enterprise.ejb.weblogic;

import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseInstallDirListener implements ActionListener
{
  private final WebLogicSetupPropertyPage owner;

  BrowseInstallDirListener(WebLogicSetupPropertyPage owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e)
  {
    String urlString = WebLogicSetupPropertyPage.getInstallPathField(owner).getText();
    // An empty field gives no starting directory; the text is used untrimmed, unlike the compiler
    // path browser.
    Url baseUrl = urlString.equals("") ? null
                  : new Url("file", urlString);
    Url url = UrlChooser.promptForDir(owner, baseUrl);
    if (url != null) {
      WebLogicSetupPropertyPage.getInstallPathField(owner).setText(url.getFile());
    }
  }
}
