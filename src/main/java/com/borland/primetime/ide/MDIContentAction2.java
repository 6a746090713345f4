package com.borland.primetime.ide;

import javax.swing.Icon;

class MDIContentAction2 extends BrowserAction {
  MDIContentAction2(String text, char mnemonic, String shortText, Icon icon) {
    super(text, mnemonic, shortText, icon);
  }

  public void actionPerformed(Browser browser) {
    // show the MDI desktop
    ContentManager contentManager = browser.getContentManager();
    // Other content managers have no desktop, so the action then does nothing; update keeps it
    // disabled in that case.
    if (contentManager instanceof MDIContentManager) {
      ((MDIContentManager)contentManager).showDesktop();
    }

  }

  /**
   * enable this Action only if the BrowserContentManager is an instance of
   * MDIContentManager and at least one node is open.
   */
  public void update(Browser browser) {
    setEnabled(browser.getContentManager() instanceof MDIContentManager && browser.getOpenNodeCount() > 0);
  }
}
