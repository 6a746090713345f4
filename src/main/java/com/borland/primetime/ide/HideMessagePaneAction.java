/*
 * Browser command that hides the message pane of whichever browser runs it. The message view
 * passed to the constructor is not stored.
 */
package com.borland.primetime.ide;

class HideMessagePaneAction extends BrowserAction {

  @Override
public void actionPerformed(Browser browser) {
    browser.setMessagePaneVisible(false);
  }

  // ***********************************************************************

  HideMessagePaneAction(MessageView view, String shortText, char mnemonic,
                        String longText) {
    super(shortText, mnemonic, longText);
  }

}
