package com.borland.jbuilder.ide;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;

/**
 * The Tools > Configure Tools action: opens the list of command line tools for adding, editing and
 * deleting them.
 */
class FormTagToken extends BrowserAction {
  FormTagToken(String name, char mnemonic, String description, Icon icon) {
    super(name, mnemonic, description, icon);
  }

  public void actionPerformed(Browser browser) {
    // The manager is given the browser the action fired in before its dialog is shown.
    CommandLineToolManager.setBrowser(browser);
    CommandLineToolManager.showToolsDialog(browser);
  }
}
