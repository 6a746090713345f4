/*
 * Opens each selected project-tree node when Enter is pressed, then scrolls the tree to each one
 * once the current event has finished.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

class EnterKeyListener extends KeyAdapter {

  private final ProjectTree tree;

  /**
   * Static accessor that lets ShowNodeTask reach the tree.
   */
  static ProjectTree getTree( EnterKeyListener listener ) { return listener.tree; }

  EnterKeyListener( ProjectTree tree ) { this.tree = tree; }

  public void keyPressed( KeyEvent e ) {
    // A consumed event was already handled by another listener.
    if ( e.isConsumed() ) {
      return;
    }
    if ( e.getKeyCode() == KeyEvent.VK_ENTER ) {
      Node[] nodes = tree.getSelectedNodes();
      for ( int i = 0; i < nodes.length; i++ ) {
        ProjectTree.getProjectView( tree ).activateNode( nodes[i] );
        Node selectedNode = nodes[i];
        // showNode is deferred with invokeLater so it runs after activation of every selected node
        // has completed.
        SwingUtilities.invokeLater( new ShowNodeTask( this, selectedNode ) );
      }

    }
  }
}
