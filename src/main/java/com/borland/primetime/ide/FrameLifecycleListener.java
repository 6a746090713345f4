/*
 * Ties one internal frame to one content view of an MDIContentManager. It keeps the manager's
 * active view, its view-to-frame map and its tabbed mode in step with the frame's life. Opening
 * registers the frame and activation switches the manager's active view. Closing asks the manager
 * to close the node and then disposes the frame, and closed removes the mapping.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.util.VetoException;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

class FrameLifecycleListener implements InternalFrameListener {

  private final MDIContentManager manager;
  private final ContentView view;
  private final JInternalFrame frame;

  FrameLifecycleListener( MDIContentManager manager, ContentView view, JInternalFrame frame ) {

    this.manager = manager;
    this.view = view;
    this.frame = frame;
  }

  public void internalFrameDeactivated( InternalFrameEvent e ) {}

  public void internalFrameActivated( InternalFrameEvent e ) {
    // Activating the frame whose view is already active does nothing.
    if ( manager.activeView != view ) {
      try {
        // activeView is only changed after switchView returns, so a veto leaves the old view
        // active.
        manager.switchView( manager.activeView, view );
        manager.activeView = view;
        manager.setViewActive( view, true );
      } catch ( VetoException ex ) {
        // The switch was vetoed: bring the previously active frame back.
        JInternalFrame activeFrame = manager.frameFor( manager.activeView );
        if ( activeFrame != null ) {
          activeFrame.show();
        }
      }
    }
  }

  public void internalFrameDeiconified( InternalFrameEvent e ) {}

  public void internalFrameIconified( InternalFrameEvent e ) {}

  public void internalFrameClosed( InternalFrameEvent e ) {
    manager.frameByView.remove( view );
    // When the last mapped frame goes and the manager is tabbed, tabbed mode is switched off.
    if ( manager.frameByView.size() == 0 && manager.isTabbed() ) {
      manager.setTabbed( false );
    }
  }

  public void internalFrameClosing( InternalFrameEvent e ) {
    // disposingFrame is true only around the dispose call below. A closing event reaching this
    // listener during that call returns at once instead of closing the node again.
    if ( manager.disposingFrame ) {
      return;
    }
    try {
      // If closeNode throws, the frame is not disposed and only a message is printed to standard
      // error.
      manager.closeNode( view.getNode() );
      manager.disposingFrame = true;
      frame.dispose();
      manager.disposingFrame = false;
    } catch ( Exception exception ) {
      System.err.println( "Couldn't close node: " + exception.getMessage() );
    }
  }

  public void internalFrameOpened( InternalFrameEvent e ) { manager.frameByView.put( view, frame ); }
}
