package com.borland.primetime.ide;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

/**
 * Fetches lazy message children the first time a node is expanded.
 */
class MessageTreeExpandListener implements TreeWillExpandListener {

  private final MessageTree tree;

  MessageTreeExpandListener( MessageTree messagetree ) { tree = messagetree; }

  /**
   * Collapsing is never vetoed.
   */
  public void treeWillCollapse( TreeExpansionEvent treeexpansionevent ) throws ExpandVetoException {}

  public void treeWillExpand( TreeExpansionEvent treeexpansionevent ) throws ExpandVetoException {
    Object obj = treeexpansionevent.getPath().getLastPathComponent();
    // Other node types expand without any fetch.
    if ( obj instanceof MessageNode ) {
      MessageNode messagenode = ( MessageNode ) obj;
      // Lazily fetch children on first expansion, keeping the current selection.
      if ( messagenode.message.isLazyFetchChildren() && !messagenode.childrenFetched ) {
        // The flag is set before fetching, so the fetch is not repeated even if it throws.
        messagenode.childrenFetched = true;
        // Fetching may disturb the selection, so it is saved here and restored afterwards.
        TreePath selectionPath = tree.getSelectionPath();
        messagenode.message.fetchChildren( MessageTree.getMessageView( tree ).browser );
        tree.setSelectionPath( selectionPath );
        tree.scrollPathToVisible( selectionPath );
      }
    }
  }
}
