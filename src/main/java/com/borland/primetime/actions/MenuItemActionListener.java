package com.borland.primetime.actions;

import com.borland.primetime.ide.Browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JMenuItem;

/**
 * Dispatches actions to the correct components and message listeners.
 */
class MenuItemActionListener implements ActionListener {
  private final Object source;
  private final JMenuItem menuItem;
  private final Action action;

  MenuItemActionListener(Object source, JMenuItem menuItem, Action action) {
    this.source = source;
    this.menuItem = menuItem;
    this.action = action;
  }

  public void actionPerformed(ActionEvent e) {
    // The event is re-sourced to the stored source, so the action sees that object instead of the
    // menu item, and the item's text becomes the command.
    ActionEvent menuEvent = new ActionEvent(source, ActionEvent.ACTION_PERFORMED, menuItem.getText());
    action.actionPerformed(menuEvent);
    // Clear any statusbar hint text after dispatching the action
    if (source instanceof Browser) {
      ((Browser)source).getStatusView().setHintText(null);
    }
  }
}
