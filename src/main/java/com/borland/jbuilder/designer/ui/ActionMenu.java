package com.borland.jbuilder.designer.ui;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;

/** Menu of actions.  Selects its first item and takes the focus when shown. */
class ActionMenu extends ActionPopupMenu {
  public void addNotify() {
    // The first item is selected before the menu is realized.
    getSelectionModel().setSelectedIndex(0);
    super.addNotify();
    setRequestFocusEnabled(true);
    // Focus goes to the first item so the menu can be driven by keyboard at once.
    getComponent(0).requestFocus();
  }

  ActionMenu(Object owner, ActionGroup actionGroup) {
    super(owner, actionGroup);
  }
}
