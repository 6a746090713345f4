/*
 * Listens for UIManager property changes and replaces TextStructure's shared tree-cell renderer
 * with a fresh one, so later cells use current look-and-feel defaults.
 */
package com.borland.primetime.node;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.tree.DefaultTreeCellRenderer;

class TreeRendererResetListener
  implements PropertyChangeListener
{
  public void propertyChange(PropertyChangeEvent e)
  {
    TextStructure.defaultTreeCellRenderer = new DefaultTreeCellRenderer();
  }
}
