package com.borland.primetime.ide;

import javax.swing.Icon;

/**
 * Project|Add Files: chooses files and adds them to the active project.
 */
class AddFileAction extends BrowserAction {

  AddFileAction(String shortText, char mnemonic, String longText, Icon icon) {
    super(shortText, mnemonic, longText, icon);
  }

  /**
   * Called only when findBrowser resolved a browser. Whether it is enabled comes from update.
   */
  public void actionPerformed(Browser browser) {
    browser.getProjectView().addFile();
  }

  /**
   * The default project takes no files, so a user project must be active.
   */
  public void update(Browser browser) {
    setEnabled(browser.getActiveUserProject() != null);
  }
}
