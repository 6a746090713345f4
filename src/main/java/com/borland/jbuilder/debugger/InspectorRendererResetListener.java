package com.borland.jbuilder.debugger;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Drops the cached inspector renderer on any property change, replacing it with a fresh one.
 */
class InspectorRendererResetListener implements PropertyChangeListener {
  public void propertyChange(PropertyChangeEvent e) {
    // Replace the cached renderer with a fresh one.
    ExpressionTree.inspectorDefaultTreeCellRenderer = new DefaultTreeCellRenderer();
  }
}
