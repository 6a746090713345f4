package com.borland.primetime.ide;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

class RestoreBrowsersAction extends UpdateAction {

  RestoreBrowsersAction( String shortText, char mnemonic, String longText ) { super( shortText, mnemonic, longText ); }

  public void actionPerformed( ActionEvent actionevent ) {
    Browser[] browser = Browser.getBrowsers();
    for ( int itemCount = browser.length - 1; itemCount >= 0; itemCount-- ) {
      // Only browsers not in state 0 are reset and laid out again.
      if ( browser[itemCount].getState() != 0 ) {
        browser[itemCount].setState( 0 );
        browser[itemCount].getContentPane().doLayout();
      }
    }

  }

  /**
   * Offered only when there is more than one browser.
   */
  public void update( Object obj ) { setEnabled(Browser.getBrowserCount() > 1); }
}
