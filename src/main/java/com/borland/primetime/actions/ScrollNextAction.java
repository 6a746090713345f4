/*
 * Scrolls the toolbar forward, and stays enabled only while its scroll index is before the last
 * component of the button pane.
 */
package com.borland.primetime.actions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Scrolls the toolbar forwards.
 */
class ScrollNextAction extends UpdateAction {
  private final ActionToolBar toolBar;

  ScrollNextAction(ActionToolBar toolBar, String actionCategory, char accelerator,
                   String name, Icon defaultIcon) {
    super(actionCategory, accelerator, name, defaultIcon);
    this.toolBar = toolBar;
  }

  public void actionPerformed(ActionEvent e) {
    toolBar.scrollNext();
  }

  public void update(Object node) {
    // With 5 components, indexes 0 to 3 enable the action and index 4 disables it.
    setEnabled((toolBar.scrollIndex < (toolBar.buttonPane.getComponentCount() - 1)));
  }
}
