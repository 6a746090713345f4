/*
 * Moves the browser's message view selection to the next message.
 */
package com.borland.primetime.ide;

class SelectNextMessageAction extends BrowserAction {

  SelectNextMessageAction( String shortText, char mnemonic, String longText ) { super( shortText, mnemonic, longText ); }

  public void actionPerformed( Browser browser ) { browser.getMessageView().selectNextMessage(); }
}
