/*
 * Fills the screen with the browser windows, stacking fewer than four as full-width bands and
 * placing four or more in a grid. The action is enabled only while more than one browser exists.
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
 * Lays every browser out over the whole screen, putting each into the normal state first.
 */
class TileBrowsersAction extends UpdateAction {

  TileBrowsersAction( String shortText, char mnemonic, String longText, Icon icon ) {

    super( shortText, mnemonic, longText, icon );
  }

  public void actionPerformed( ActionEvent e ) {
    Browser[] browsers = Browser.getBrowsers();
    Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
    Rectangle rectangle = new Rectangle();
    // With fewer than four, each browser gets the full width and an equal integer share of the
    // height. Three browsers on a 1080-high screen get 360 each, at y 0, 360 and 720.
    if ( browsers.length < 4 ) {
      rectangle.width = dimension.width;
      rectangle.height = ( int ) Math.ceil(dimension.height / browsers.length);
      for ( int i = 0; i < browsers.length; i++ ) {
        if ( browsers[i].getState() != Frame.NORMAL ) {
          browsers[i].setState( Frame.NORMAL );
        }
        rectangle.y = i * rectangle.height;
        browsers[i].setBounds( rectangle );
      }

    } else {
      // Grid layout; browsers that do not fill a full row share the top row.
      int cols = ( int ) Math.floor(Math.sqrt( browsers.length ));
      // For 5 browsers on a w by h screen: cols = 2, rows = 2 and extra = 1. The extra browser
      // takes the whole top row at width w, and the other four fill a 2x2 grid below it, each h/3
      // high.
      int rows = ( int ) Math.floor(browsers.length / cols);
      int extraItemCount = browsers.length - ( cols * rows );
      int colWidth = ( int ) Math.floor(dimension.width / cols);
      int extraColWidth = ( extraItemCount > 0 ) ? ( int ) Math.floor(dimension.width / extraItemCount) : 0;
      rectangle.height = ( int ) Math.floor(dimension.height / ( rows + ( ( extraItemCount > 0 ) ? 1 : 0 ) ));
      int col = 0;
      // Grid rows start at 1 when a top row of extras exists, and at 0 otherwise.
      int row = extraItemCount > 0 ? 1 : 0;
      for ( int i = 0; i < browsers.length; i++ ) {
        if ( browsers[i].getState() != Frame.NORMAL ) {
          browsers[i].setState( Frame.NORMAL );
        }
        if ( i < extraItemCount ) {
          rectangle.width = extraColWidth;
          // Extra items keep the y of 0 that the new Rectangle starts with.
          rectangle.x = i * extraColWidth;
        } else {
          rectangle.width = colWidth;
          rectangle.x = col * colWidth;
          rectangle.y = row * rectangle.height;
          col++;
          if ( col == cols ) {
            col = 0;
            row++;
          }
        }
        browsers[i].setBounds( rectangle );
      }

    }
  }

  public void update( Object obj ) { setEnabled(Browser.getBrowserCount() > 1); }
}
