/*
 * Action that makes every toolbar group in the browser's toolbar pane visible. update enables it
 * when the pane itself is hidden or when at least one group is hidden.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;

class ShowAllToolBarsAction extends BrowserAction {

  ShowAllToolBarsAction(String actionID, char mnemonic, String shortText) {
    super(actionID, mnemonic, shortText);
  }

  public void actionPerformed(Browser browser) {
    ActionGroup[] groups = browser.getToolBarPane().getGroups();
    for (int i = 0; i < groups.length; i++) {
      browser.getToolBarPane().setToolBarVisible(groups[i], true);
    }
  }

  public void update(Browser browser) {
    // A hidden pane enables the action without any group being checked. actionPerformed sets only
    // each group's visibility.
    if (!browser.isToolBarPaneVisible()) {
      setEnabled(true);
    } else {
      ActionGroup[] groups = browser.getToolBarPane().getGroups();
      boolean enabled = false;
      for (int i = 0; i < groups.length; i++) {
        if (!browser.getToolBarPane().isToolBarVisible(groups[i])) {
          enabled = true;
          break;
        }
      }
      setEnabled(enabled);
    }
  }
}
