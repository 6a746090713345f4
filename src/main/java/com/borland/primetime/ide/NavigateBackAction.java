/*
 * Steps the browser back through its navigation history and labels itself with the node it would
 * return to. Failures show the exception message in red in the status view.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.util.Strings;

import java.awt.Color;

import javax.swing.Icon;

class NavigateBackAction extends BrowserAction {

  NavigateBackAction( String shortText, char mnemonic, String longText, Icon icon ) {

    super( shortText, mnemonic, longText, icon );
  }

  public void actionPerformed( Browser browser ) {
    try {
      browser.navigateBack();
    } catch ( Exception exception ) {
      browser.getStatusView().setText( exception.getMessage(), Color.red );
    }
  }

  public void update( Browser browser ) {
    boolean canNavigateBack = browser.canNavigateBack();
    setEnabled( canNavigateBack );
    if ( canNavigateBack ) {
      Node node = browser.getActiveNode();
      // The entry at the current index may be the node already shown. In that case the label names
      // the entry before it, clamped at 0: with index 3 holding the active node, the label names
      // entry 2.
      Node historyNode = browser.getNavigationHistory( browser.getNavigationIndex() );
      if ( node == historyNode ) {
        historyNode = browser.getNavigationHistory( Math.max( 0, browser.getNavigationIndex() - 1 ) );
      }
      setShortText( Strings.format( ResourceStrings.getString( 13 ), historyNode.getDisplayName() ) );
      setAltShortText( Strings.format( ResourceStrings.getString( 14 ), historyNode.getDisplayName() ) );
    } else {
      // With nothing to go back to, only the short text is reset; the alternate short text keeps
      // its last value.
      setShortText( ResourceStrings.getString( 10 ) );
    }
  }
}
