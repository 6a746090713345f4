package com.borland.primetime.ide.test;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserStateAction;
import com.borland.primetime.ide.NodeViewer;

/**
 * State action for the component palette of a TestNodeViewer.
 * Setting the state has no effect and getState() always returns false.
 */

class TestPaletteVisibleAction extends BrowserStateAction {
  TestPaletteVisibleAction(String name, char mnemonic, String shortText) {
    super(name, mnemonic, shortText);
  }

  /**
   * Only looks up the viewer and discards the result, so the state never changes.
   */
  public void setState(Browser browser, boolean state) {
    findTestViewer(browser);
  }

  public boolean getState(Browser browser) {
    findTestViewer(browser);
    return false;
  }

  /**
   * enable the action only when the active viewer is an instance of TestNodeViewer
   */
  public void update(Browser browser) {
    setEnabled(findTestViewer(browser) != null);
  }

  TestNodeViewer findTestViewer(Browser browser) {
    // Any viewer that is not a TestNodeViewer, including null, gives null, which disables the
    // action in update.
    NodeViewer v = browser.getActiveViewer(browser.getActiveNode());
    return (v instanceof TestNodeViewer) ? (TestNodeViewer)v : null;
  }
}
