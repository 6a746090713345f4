package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

class EnterKeyListener extends KeyAdapter {

  private final ProjectTree tree;

  static ProjectTree getPanel( EnterKeyListener enterkeylistener ) { return enterkeylistener.tree; }

  EnterKeyListener( ProjectTree tree ) { this.tree = tree; }

  public void keyPressed( KeyEvent e ) {
    // Events already consumed by another listener are ignored.
    if ( e.isConsumed() ) {
      return;
    }
    if ( e.getKeyCode() == KeyEvent.VK_ENTER ) {
      Node[] node = tree.getSelectedNodes();
      for ( int itemCount = 0; itemCount < node.length; itemCount++ ) {
        // Every selected node is opened. Showing each one is deferred with invokeLater until after
        // the open.
        ProjectTree.getProjectView( tree ).activateNode( node[itemCount] );
        Node selectedNode = node[itemCount];
        SwingUtilities.invokeLater( new ShowNodeTask( this, selectedNode ) );
      }

    }
  }
}
