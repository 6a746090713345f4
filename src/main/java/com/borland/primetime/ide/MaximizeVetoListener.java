/*
 * Turns a request to maximize an internal frame into a switch of the MDIContentManager to tabbed
 * mode, vetoing the maximize itself.
 */
package com.borland.primetime.ide;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import javax.swing.JInternalFrame;

class MaximizeVetoListener implements VetoableChangeListener {

  private final MDIContentManager manager;

  MaximizeVetoListener( MDIContentManager manager ) {

    this.manager = manager;
  }

  // Maximizing an internal frame switches the manager to tabbed mode instead.
  public void vetoableChange( PropertyChangeEvent e ) throws PropertyVetoException {

    // Only a change to true is caught, so leaving the maximized state passes unchanged. The
    // property name is compared by reference with the Swing constant.
    if ( e.getPropertyName() == JInternalFrame.IS_MAXIMUM_PROPERTY && e.getNewValue() == Boolean.TRUE ) {
      manager.setTabbed( true );

      // Throwing the veto keeps the frame at its current size.
      throw new PropertyVetoException( "", e );
    }
  }
}
