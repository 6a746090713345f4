package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.teamdev.vcs.VCSUtils;

import javax.swing.Icon;

/**
 * Team | Configure Version Control...: opens the project properties on the Team page.
 */
class ConfigureVcsAction extends BrowserAction {

  ConfigureVcsAction(String label, char mnemonic, String tooltip, Icon icon) {
    super(label, mnemonic, tooltip, icon);
  }

  public void actionPerformed(Browser browser) {
    // The browser given is not passed on; update keeps this from running while no project is open.
    VCSUtils.showVcsConfigurationDialog();
  }

  /**
   * Enabled only while a project is open.
   */
  public void update(Browser browser) {
    setEnabled(browser.getActiveProject() != null);
  }
}
