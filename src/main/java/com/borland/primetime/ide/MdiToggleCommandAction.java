/*
 * Switches the MDI content manager out of tabbed mode. The command is enabled only when the
 * manager is MDI and currently tabbed, so it is greyed out when there is no tabbed mode to leave.
 */
package com.borland.primetime.ide;

class MdiToggleCommandAction extends BrowserAction {

  MdiToggleCommandAction(String shortText, char mnemonic, String longText) {
    super(shortText,mnemonic,longText);
  }

  public void actionPerformed(Browser browser) {
    ContentManager manager = browser.getContentManager();
    if (manager instanceof MDIContentManager) {
      ((MDIContentManager)manager).setTabbed(false);
    }
  }

  public void update(Browser browser) {
    ContentManager manager = browser.getContentManager();
    if (manager instanceof MDIContentManager) {
      setEnabled(((MDIContentManager)manager).isTabbed());
    }
    else {
      setEnabled(false);
    }
  }

}
