/*
 * Stacks the browser windows diagonally, giving every window the same size: the screen less 200
 * pixels each way. The action is enabled only while more than one browser exists.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.UpdateAction;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Cascades all browsers, each put into the normal state first.
 */
class CascadeBrowsersAction extends UpdateAction {

  CascadeBrowsersAction( String shortText, char mnemonic, String longText, Icon icon ) {

    super( shortText, mnemonic, longText, icon );
  }

  public void actionPerformed( ActionEvent e ) {
    Browser[] browsers = Browser.getBrowsers();
    Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
    // The first slot is at (50, 50). On a 1920x1080 screen each window is 1720x880.
    Rectangle rectangle = new Rectangle( 50, 50, dimension.width - 200, dimension.height - 200 );
    // Walking backwards gives the last browser in the array the (50, 50) slot. Each earlier
    // browser is shifted by one more set of cascade offsets, so the first one is shifted the most.
    for ( int i = browsers.length - 1; i >= 0; i-- ) {
      if ( browsers[i].getState() != Frame.NORMAL ) {
        browsers[i].setState( Frame.NORMAL );
      }
      browsers[i].setBounds( rectangle );
      rectangle.x += Browser.cascadeOffsetX;
      rectangle.y += Browser.cascadeOffsetY;
    }

  }

  public void update( Object obj ) { setEnabled(Browser.getBrowserCount() > 1); }
}
