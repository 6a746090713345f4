package com.borland.primetime.ide;

import javax.swing.Icon;

/**
 * Project|Refresh: rereads the active project and rebuilds its tree.
 */
class RefreshAction extends BrowserAction {

  RefreshAction(String shortText, char mnemonic, String longText, Icon icon) {
    super(shortText, mnemonic, longText, icon);
  }

  public void actionPerformed(Browser browser) {
    browser.getProjectView().refreshTree();
  }

  /**
   * Disabled while the browser has no active project; actionPerformed itself does not check for
   * one.
   */
  public void update(Browser browser) {
    setEnabled(browser.getActiveProject() != null);
  }
}
