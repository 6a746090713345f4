/*
 * Sets every browser window to ICONIFIED, walking from the last to the first. The action is
 * enabled only while more than one browser exists.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.UpdateAction;

import java.awt.Frame;
import java.awt.event.ActionEvent;

/**
 * Iconifies every browser.
 */
class MinimizeBrowsersAction extends UpdateAction {

  MinimizeBrowsersAction( String shortText, char mnemonic, String longText ) { super( shortText, mnemonic, longText ); }

  public void actionPerformed( ActionEvent e ) {
    Browser[] browsers = Browser.getBrowsers();
    for ( int i = browsers.length - 1; i >= 0; i-- ) {
      browsers[i].setState( Frame.ICONIFIED );
    }

  }

  public void update( Object obj ) { setEnabled(Browser.getBrowserCount() > 1); }
}
