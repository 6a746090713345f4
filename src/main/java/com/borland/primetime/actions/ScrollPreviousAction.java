/*
 * Scrolls the toolbar backward, and stays enabled only while its scroll index is above zero, which
 * mirrors the forward action.
 */
package com.borland.primetime.actions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Scrolls the toolbar backwards.
 */
class ScrollPreviousAction extends UpdateAction {
  private final ActionToolBar toolBar;
  ScrollPreviousAction(ActionToolBar toolBar, String actionCategory, char accelerator,
                       String name, Icon defaultIcon) {
    super(actionCategory, accelerator, name, defaultIcon);
    this.toolBar = toolBar;
  }

  public void actionPerformed(ActionEvent e) {
    toolBar.scrollPrevious();
  }

  public void update(Object node) {
    // Index 0 is the first position, so there is nothing earlier to scroll to.
    setEnabled((toolBar.scrollIndex > 0));
  }
}
