/*
 * Builds a menu group listing one visibility toggle per browser toolbar group, followed by a fixed
 * settings group as the last entry. The group is enabled only while at least one toolbar group
 * exists.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;

import javax.swing.Action;
import javax.swing.Icon;

class ActionFactory extends ActionGroup {
  ActionGroup settingsGroup = new ToolBarActionGroup(this);

  public Action[] getActions() {
    ActionGroup[] actionGroups = Browser.getToolBarGroups();
    // One extra slot holds the settings group; e.g., three toolbar groups give an array of four,
    // with the toggles at indexes 0 to 2 and the settings group at index 3.
    Action action[] = new Action[actionGroups.length + 1];
    for (int i = 0; i < actionGroups.length; i++)
      action[i] = new ToolBarVisibilityAction(this, actionGroups[i], i);
    action[action.length - 1] = settingsGroup;

    return action;
  }

  /**
   * Kept equal to the length of the array built by getActions.
   */
  public int getActionCount() {
    return Browser.getToolBarGroupCount() + 1;
  }

  public void update(Object uiComponent) {
    setEnabled(Browser.getToolBarGroupCount() > 0);
  }

  ActionFactory(String shortText, char mnemonic, String toolTipText, Icon icon, boolean enabled) {
    super(shortText, mnemonic, toolTipText, icon, enabled);
  }
}
