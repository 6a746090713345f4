/*
 * Toggle action whose state reads and sets the browser's message pane visibility.
 */
package com.borland.primetime.ide;

class MessagePaneStateAction extends BrowserStateAction {

  MessagePaneStateAction(String actionId, char mnemonic, String description) {
    super(actionId, mnemonic, description);
  }

  public void setState(Browser browser, boolean newState) {
    browser.setMessagePaneVisible(newState);
  }

  public boolean getState(Browser browser) {
    return browser.isMessagePaneVisible();
  }
}
