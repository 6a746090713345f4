/*
 * Ties a toggle action to the toolbar pane: getState reads its visibility from the browser and
 * setState shows or hides it.
 */
package com.borland.primetime.ide;

class ToolBarPaneState
    extends BrowserStateAction {
  ToolBarPaneState(String name, char mnemonic, String shortText) {
    super(name, mnemonic, shortText);
  }

  public void setState(Browser browser, boolean visible) {
    browser.setToolBarPaneVisible(visible);
  }

  public boolean getState(Browser browser) {
    return browser.isToolBarPaneVisible();
  }
}
