/*
 * Minimizes every frame of the MDI content manager. The command is enabled only with an MDI
 * manager and at least one open node, and it does nothing under any other content manager.
 */
package com.borland.primetime.ide;

class MdiCommandAction extends BrowserAction {

  MdiCommandAction(String shortText, char mnemonic, String longText) {
    super(shortText,mnemonic,longText);
  }

  public void actionPerformed(Browser browser) {
    ContentManager manager = browser.getContentManager();
    if (manager instanceof MDIContentManager) {
      ((MDIContentManager)manager).minimizeAllFrames();
    }
  }

  public void update(Browser browser) {
    setEnabled((browser.getContentManager() instanceof MDIContentManager) &&
        (browser.getOpenNodeCount() > 0));
  }

}
