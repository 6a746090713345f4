package com.borland.primetime.ide;

import javax.swing.Icon;

/**
 * Window|New Browser: opens another browser window, cascaded from this one.
 */
class NewBrowserAction extends BrowserAction {

  NewBrowserAction(String shortText, char mnemonic, String longText, Icon icon) {
    super(shortText, mnemonic, longText, icon);
  }

  public void actionPerformed(Browser browser) {
    // The invoking browser is not used, and the new one is built without arguments.
    Browser newBrowser = new Browser();
    newBrowser.show();
  }
}
