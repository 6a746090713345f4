/*
 * Supplies a menu group whose contents mirror whichever version control system is active. update
 * clears the group and copies in the actions and appearance of the group returned by getMenuGroup,
 * so the menu follows a change of active VCS each time it is refreshed. With no active VCS, the
 * file and tools menus fall back to CVS-branded groups of disabled actions.
 */
package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.teamdev.cvsimp.CVS;
import com.borland.primetime.teamdev.cvsimp.CVSActions;
import com.borland.primetime.teamdev.vcs.VCS;
import com.borland.primetime.teamdev.vcs.VCSUtils;

/**
   ActionGroup showing menus of the active VCS
*/
public class PluggableMenuGroup extends ActionGroup {
    private String label = "";
    public static final int TOOLS_MENU = 2;
    public static final int CONTEXT_MENU = 1;
    public static final int FILE_MENU = 0;
    /**
     * Selects which of the active VCS's groups to mirror: FILE_MENU, CONTEXT_MENU or TOOLS_MENU.
     */
    private int menuType = FILE_MENU;
    public void update(Object updateContext) {
      removeAll();
      ActionGroup group = getMenuGroup();
      // With no group to copy, this group stays empty and keeps its previous texts and icons.
      if (group == null)
         return;
      setPopup(false);
      int cnt = group.getActionCount();
      for (int i = 0; i < cnt; i++)
         add(group.getAction(i));
      setShortText(group.getShortText());
      setLongText(group.getLongText());
      setSmallIcon(group.getSmallIcon());
      setLargeIcon(group.getLargeIcon());
      setAltShortText(group.getAltShortText());
      setDefaultAction(group.getDefaultAction());
      setEnabled(group.isEnabled());
      setMnemonic(group.getMnemonic());
      setHelpTopic(group.getHelpTopic());
    }

    /**
     * Returns a group or null. A context menu with no active VCS, or a menuType other than the
     * three constants, falls through to null.
     */
    public ActionGroup getMenuGroup() {
	    VCS vcs = VCSUtils.getActiveVCS();
	    if (vcs != null) 
	       switch (menuType) {
           case FILE_MENU: return vcs.getVCSFileMenuGroup();
           case CONTEXT_MENU: return vcs.getVCSContextMenuGroup();
           case TOOLS_MENU: return vcs.getVCSProjectMenuGroup();
        }
	    else
	       switch (menuType) {
           case FILE_MENU : {
            ActionGroup group = new ActionGroup(Res.getString(3), Res.getString(6).charAt(0), Res.getString(62), CVS.fishIcon, true);
            UpdateAction[] actions = {
                CVSActions.ACTION_CvsFileUpdateDisabled,
                CVSActions.ACTION_CvsFileCheckinDisabled,
                CVSActions.ACTION_CvsFileStatusDisabled, 
                CVSActions.ACTION_CvsFileAddDisabled, 
                CVSActions.ACTION_CvsFileRemoveDisabled
            };
            for (int i = 0; i < actions.length; i++)
                group.add(actions[i]);
            return group;
           }
           case TOOLS_MENU : {
            // Same header as the file fallback, but with the last flag false and project-level
            // actions instead of file-level ones.
            ActionGroup group = new ActionGroup(Res.getString(3), Res.getString(6).charAt(0), Res.getString(62), CVS.fishIcon, false);
            UpdateAction[] actions = { 
                CVSActions.ACTION_CvsProjectUpdateDisabled,
                CVSActions.ACTION_CvsProjectCheckinDisabled, 
                CVSActions.ACTION_CvsProjectCreateModuleDisabled, 
                CVSActions.ACTION_CvsProjectCheckoutDisabled
            };
            for (int i = 0; i < actions.length; i++)
                group.add(actions[i]);
            return group;
           }
        }
	    return null;
    }
    public PluggableMenuGroup(int menuType) {
      this.menuType = menuType;
    }
}
