/*
 * Returns every browser window that is not NORMAL to the normal state and lays out its content
 * again. The action is enabled only while more than one browser exists.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.UpdateAction;

import java.awt.Frame;
import java.awt.event.ActionEvent;

class RestoreBrowsersAction extends UpdateAction {

  RestoreBrowsersAction( String shortText, char mnemonic, String longText ) { super( shortText, mnemonic, longText ); }

  public void actionPerformed( ActionEvent e ) {
    Browser[] browsers = Browser.getBrowsers();
    for ( int i = browsers.length - 1; i >= 0; i-- ) {
      // Only browsers not in the normal state are reset and laid out again.
      if ( browsers[i].getState() != Frame.NORMAL ) {
        browsers[i].setState( Frame.NORMAL );
        // The layout pass refits the content pane to the restored window.
        browsers[i].getContentPane().doLayout();
      }
    }

  }

  public void update( Object obj ) { setEnabled(Browser.getBrowserCount() > 1); }
}
