/*
 * Toggle action bound to the browser's status pane. Reading returns whether the pane is visible,
 * and setting shows or hides it.
 */
package com.borland.primetime.ide;

class StatusPaneState extends BrowserStateAction {

  StatusPaneState( String shortText, char mnemonic, String longText ) { super( shortText, mnemonic, longText ); }

  public void setState( Browser browser, boolean state ) { browser.setStatusPaneVisible( state ); }

  public boolean getState( Browser browser ) { return browser.isStatusPaneVisible(); }
}
