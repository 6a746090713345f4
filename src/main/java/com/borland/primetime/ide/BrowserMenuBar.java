package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionMenuBar;

/**
 * The menu bar of a Browser: one menu for each registered menu group, in registration order.
 * Groups registered later are added by Browser.addMenuGroup.
 */
public class BrowserMenuBar extends ActionMenuBar {

  public BrowserMenuBar(Browser browser) {
    super(browser);
    ActionGroup[] groups = Browser.getMenuGroups();
    for (int i = 0; i < groups.length; i++) {
      // Each group becomes one menu, placed left to right in the order of the array.
      addGroup(groups[i]);
    }
  }
}
