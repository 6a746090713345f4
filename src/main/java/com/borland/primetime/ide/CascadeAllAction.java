package com.borland.primetime.ide;

import javax.swing.Icon;

/**
 * Cascades the internal frames; does nothing for other content managers.
 */
class CascadeAllAction extends BrowserAction {

  CascadeAllAction(String shortText, char mnemonic, String longText, Icon icon) {
    super(shortText, mnemonic, longText, icon);
  }

  public void actionPerformed(Browser browser) {
    ContentManager contentManager = browser.getContentManager();
    if (contentManager instanceof MDIContentManager) {
      ((MDIContentManager) contentManager).cascadeFrames();
    }
  }

  public void update(Browser browser) {
    // Enabled only in the MDI layout with at least one node open.
    setEnabled((browser.getContentManager() instanceof MDIContentManager) &&
               (browser.getOpenNodeCount() > 0));
  }
}
