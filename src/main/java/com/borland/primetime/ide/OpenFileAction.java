package com.borland.primetime.ide;

import javax.swing.Icon;

/**
 * File|Open: chooses files and opens each in this browser's content pane.
 */
class OpenFileAction extends BrowserAction {

  OpenFileAction(String shortText, char mnemonic, String longText, Icon icon, String altShortText) {
    super(shortText, mnemonic, longText, icon, altShortText);
  }

  public void actionPerformed(Browser browser) {
    // The browser does all the choosing and opening; this only passes false.
    browser.openFile(false);
  }
}
