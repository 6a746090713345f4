/*
 * Moves the browser's message view selection to the previous message.
 */
package com.borland.primetime.ide;

class SelectPriorMessageAction extends BrowserAction {

  SelectPriorMessageAction( String shortText, char mnemonic, String longText ) { super( shortText, mnemonic, longText ); }

  public void actionPerformed( Browser browser ) { browser.getMessageView().selectPriorMessage(); }
}
