/*
 * Loads a message node's children the first time it is expanded in a message tree, using the
 * message view's browser. It never blocks collapsing, and path ends that are not MessageNode are
 * ignored.
 */
package com.borland.primetime.ide;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

class MessageTreeExpandListener implements TreeWillExpandListener {

  private final MessageTree tree;

  MessageTreeExpandListener( MessageTree tree ) { this.tree = tree; }

  public void treeWillCollapse( TreeExpansionEvent e ) throws ExpandVetoException {}

  public void treeWillExpand( TreeExpansionEvent e ) throws ExpandVetoException {
    Object component = e.getPath().getLastPathComponent();
    if ( component instanceof MessageNode ) {
      MessageNode node = ( MessageNode ) component;
      // Lazily fetch children on first expansion, keeping the current selection.
      if ( node.message.isLazyFetchChildren() && !node.childrenFetched ) {
        // The flag is set before fetching, so later expansions never fetch again, even if this
        // fetch throws.
        node.childrenFetched = true;
        TreePath selectionPath = tree.getSelectionPath();
        node.message.fetchChildren( MessageTree.getMessageView( tree ).browser );
        // Restoring the saved path and scrolling to it puts the user back where they were once the
        // fetch has run.
        tree.setSelectionPath( selectionPath );
        tree.scrollPathToVisible( selectionPath );
      }
    }
  }
}
