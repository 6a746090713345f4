package com.borland.jbuilder.paths;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;

/**
 * Opens the dialog that configures the libraries.
 */
class LibraryAction extends BrowserAction {
  LibraryAction(String name, char mnemonic, String description, Icon icon) {
    super(name, mnemonic, description, icon);
  }

  public void actionPerformed(Browser browser) {
    // A new dialog on every call, in library mode. The title is string 11 of the paths bundle.
    new ConfigureLibsDialog(browser, Messages.getString(11), true, ConfigureLibsDialog.MODE_SHOW_LIBRARIES).show();
  }
}
