/*
 * On any property change, it replaces DebugTree's shared static cell renderer with a new
 * DefaultTreeCellRenderer. The new renderer picks up the current look-and-feel colors and icons
 * from UIManager.
 */
package com.borland.jbuilder.debugger;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.tree.DefaultTreeCellRenderer;

//  UIPropertyListener.java

class UIPropertyListener
  implements PropertyChangeListener {

  public void propertyChange(final PropertyChangeEvent propertyChangeEvent) {
    DebugTree.defaultTreeCellRenderer = new DefaultTreeCellRenderer();
  }

}
