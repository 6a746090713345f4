/*
 * Hides every browser toolbar group at once. It is enabled only while the toolbar pane is shown
 * and at least one of its groups is visible, so it disables itself once all groups are hidden.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;

class HideToolBarsAction extends BrowserAction {
  HideToolBarsAction(String text, char mm, String hint) {
    super(text, mm, hint);
  }

  public void actionPerformed(Browser browser) {
    ActionGroup[] actionGroups = Browser.getToolBarGroups();
    for (int i = 0; i < actionGroups.length; i++)
      browser.getToolBarPane().setToolBarVisible(actionGroups[i], false);
  }

  public void update(Browser browser) {
    // A hidden pane disables the action even when some groups are still marked visible.
    if (!browser.isToolBarPaneVisible()) {
      setEnabled(false);
      return;
    }

    ActionGroup[] actionGroups = Browser.getToolBarGroups();
    for (int i = 0; i < actionGroups.length; i++)
      if (browser.getToolBarPane().isToolBarVisible(actionGroups[i])) {
        setEnabled(true);
        return;
      }
    setEnabled(false);
  }
}
