/*
 * Rebuilds the whole toolbar whenever a "List" property change arrives; changes to any other
 * property name leave the toolbar as it is.
 */
package com.borland.primetime.actions;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ToolBarPropertyListener implements PropertyChangeListener {
  private final ActionToolBar toolBar;

  ToolBarPropertyListener(ActionToolBar toolBar) {
    this.toolBar = toolBar;
  }

  public void propertyChange(PropertyChangeEvent e) {
    String property = e.getPropertyName();
    if ("List".equals(property)) {
      toolBar.rebuild();
    }
  }
}
