/*
 * Handles mouse input on the project tree. Popup triggers show the context menu, and a double
 * click on a row opens that row's node through the project view. isPopupTrigger is checked on both
 * press and release because platforms report it on either.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

class NodeTreeMouseListener extends MouseAdapter {

  private final ProjectTree tree;

  static ProjectTree getTree( NodeTreeMouseListener listener ) { return listener.tree; }

  NodeTreeMouseListener( ProjectTree tree ) { this.tree = tree; }

  public void mouseReleased( MouseEvent e ) {
    if ( e.isPopupTrigger() ) {
      tree.showContextMenu( e.getPoint() );
    }
  }

  public void mousePressed( MouseEvent e ) {
    if ( e.isPopupTrigger() ) {
      // When the menu is already showing, it is hidden first and reopened later through
      // OpenPopupTask on the event thread. Any exception here is discarded.
      if ( !ProjectTree.getProjectView( tree ).projectPopupMenu.isVisible() ) {
        tree.showContextMenu( e.getPoint() );
      } else {
        try {
          ProjectTree.getProjectView( tree ).projectPopupMenu.setVisible( false );
          SwingUtilities.invokeLater( new OpenPopupTask( this, e.getPoint() ) );
        } catch ( Exception exception ) {
        }
      }
    } else if ( !e.isMetaDown() && tree.getRowForLocation( e.getX(), e.getY() ) != -1 ) {
      TreePath path = tree.getPathForLocation( e.getX(), e.getY() );
      // path is not null here, because the row check above found a row at the same point.
      Node node = ProjectTreeNode.getNode( ( ProjectTreeNode ) path.getLastPathComponent() );
      // Only the second click of a double click opens the node.
      if ( e.getClickCount() == 2 ) {
        ProjectTreeNode treeNode = ( ProjectTreeNode ) tree.treeNodesByNode.get( node );
        // Remember whether the double click expanded a collapsed folder, so it can be undone.
        boolean expandedByClick = treeNode != null && !treeNode.isLeaf() && !tree.isExpanded( path );
        ProjectTree.getProjectView( tree ).activateNode( node );
        if ( expandedByClick ) {
          // Only a folder that was collapsed before activation is collapsed again; one that was
          // already open stays open.
          tree.collapsePath( path );
        }
      }
    }
  }
}
