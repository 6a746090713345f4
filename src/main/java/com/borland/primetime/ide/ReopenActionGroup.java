/*
 * Menu group that holds the reopen-projects and reopen-files history groups. It is enabled only
 * when the two together contain at least one action.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;

import javax.swing.Icon;

class ReopenActionGroup extends ActionGroup {
  public void update(Object uiComponent) {
    setEnabled((HistoryPropertyGroup.GROUP_ReopenProjects.getActionCount() +
        HistoryPropertyGroup.GROUP_ReopenFiles.getActionCount()) > 0);
  }

  ReopenActionGroup(String shortText, char mnemonic, String toolTipText, Icon icon, boolean enabled) {
    super(shortText, mnemonic, toolTipText, icon, enabled);
    add(HistoryPropertyGroup.GROUP_ReopenProjects);
    add(HistoryPropertyGroup.GROUP_ReopenFiles);
  }
}
