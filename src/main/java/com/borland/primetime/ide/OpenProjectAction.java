package com.borland.primetime.ide;

import javax.swing.Icon;

/**
 * File|Open Project: chooses a project file and makes it the active project of this browser.
 */
class OpenProjectAction extends BrowserAction {

  OpenProjectAction(String shortText, char mnemonic, String longText, Icon icon) {
    super(shortText, mnemonic, longText, icon);
  }

  public void actionPerformed(Browser browser) {
    // The browser does all the choosing and opening of the project.
    browser.openProjectFile();
  }
}
