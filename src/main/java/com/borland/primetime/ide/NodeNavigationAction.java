/*
 * One grouped entry in a navigation-history menu. It reports its state as on while its node is the
 * browser's active node, and choosing it makes the browser jump to its history index.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.StateAction;
import com.borland.primetime.node.Node;
import com.borland.primetime.util.Strings;

class NodeNavigationAction extends StateAction {

  final private NavigationHistoryActionGroup group;
  int index;
  Node node;

  public void setState( Object source, boolean state ) {
    // Turning the state off does nothing, and any exception from navigateTo is discarded.
    if ( state ) {
      try {
        group.browser.navigateTo( index );
      } catch ( Exception exception ) {
      }
    }
  }

  public boolean getState( Object source ) { return node == group.browser.getActiveNode(); }

  public NodeNavigationAction( NavigationHistoryActionGroup group, Node node, int index ) {

    this.group = group;
    this.node = node;
    this.index = index;
    // For example, index 3 and a node displayed as Foo give the text "3 Foo".
    setShortText( "" + index + " " + node.getDisplayName() );
    setLongText( Strings.format( ResourceStrings.getString( 179 ), node.getLongDisplayName() ) );
    setGrouped( true );
    // The mnemonic is the first digit of the index, so index 12 gets '1'.
    setMnemonic( String.valueOf( index ).charAt( 0 ) );
  }
}
