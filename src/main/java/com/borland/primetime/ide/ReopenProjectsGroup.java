package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.vfs.Url;

/**
 * The ReopenProjectsGroup class is an ActionGroup that builds actions for
 * the list of recently opened projects, to be presented in the File menu.
 *
 */
class ReopenProjectsGroup extends ActionGroup
{

   public javax.swing.Action[] getActions()
   {
      javax.swing.Action[] actions = new javax.swing.Action[
            HistoryPropertyGroup.reopenProjects.size()];
      for (int i = 0;  i < actions.length;  i++)
      {
         // Each mnemonic is the first digit of the index. Entries 0 to 9 get '0' to '9', and entry
         // 12 gets '1'.
         actions[i] = new ReopenUrlAction(
               (Url)HistoryPropertyGroup.reopenProjects.get(i),
               String.valueOf(i).charAt(0));
      }
      return actions;
   }

   public int getActionCount()
   {
      return HistoryPropertyGroup.reopenProjects.size();
   }
}
