package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

class NodeTreeMouseListener extends MouseAdapter {

  private final ProjectTree tree;

  static ProjectTree getTree( NodeTreeMouseListener nodetreemouselistener ) { return nodetreemouselistener.tree; }

  NodeTreeMouseListener( ProjectTree tree ) { this.tree = tree; }

  public void mouseReleased( MouseEvent mouseevent ) {
    // Popup triggers arrive on press on some platforms and on release on others, so both are
    // checked.
    if ( mouseevent.isPopupTrigger() ) {
      tree.showContextMenu( mouseevent.getPoint() );
    }
  }

  public void mousePressed( MouseEvent mouseevent ) {
    if ( mouseevent.isPopupTrigger() ) {
      // If the menu is already showing, it is hidden and reopened at the new point once pending
      // events are done.
      if ( !ProjectTree.getProjectView( tree ).projectPopupMenu.isVisible() ) {
        tree.showContextMenu( mouseevent.getPoint() );
      } else {
        try {
          ProjectTree.getProjectView( tree ).projectPopupMenu.setVisible( false );
          SwingUtilities.invokeLater( new OpenPopupTask( this, mouseevent.getPoint() ) );
        } catch ( Exception exception ) {
        }
      }
    } else if ( !mouseevent.isMetaDown() && tree.getRowForLocation( mouseevent.getX(), mouseevent.getY() ) != -1 ) {
      TreePath treepath = tree.getPathForLocation( mouseevent.getX(), mouseevent.getY() );
      Node node = ProjectTreeNode.getNode( ( ProjectTreeNode ) treepath.getLastPathComponent() );
      if ( mouseevent.getClickCount() == 2 ) {
        ProjectTreeNode projecttreenode = ( ProjectTreeNode ) tree.treeNodesByNode.get( node );
        // Remember whether the double click expanded a collapsed folder, so it can be undone.
        boolean flag = projecttreenode != null && !projecttreenode.isLeaf() && !tree.isExpanded( treepath );
        ProjectTree.getProjectView( tree ).activateNode( node );
        // Opening a folder by double click expands it. Collapse it again so the open does not also
        // expand it.
        if ( flag ) {
          tree.collapsePath( treepath );
        }
      }
    }
  }
}
