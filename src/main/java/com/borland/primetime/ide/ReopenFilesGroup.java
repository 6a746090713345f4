package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.vfs.Url;

/**
 * The ReopenFilesGroup class is an ActionGroup that builds actions for
 * the list of recently opened files, to be presented in the File menu.
 *
 */
class ReopenFilesGroup
      extends ActionGroup {

   public javax.swing.Action[] getActions() {
      javax.swing.Action[] actions = new javax.swing.Action[
            HistoryPropertyGroup.reopenFiles.size()];
      for (int i = 0; i < actions.length; i++) {
         // Mnemonics are letters starting at 'A'. Index 0 gives 'A' and index 25 gives 'Z'.
         actions[i] = new ReopenUrlAction((Url) HistoryPropertyGroup.reopenFiles.get(i),
               (char) ('A' + i));
      }
      return actions;
   }

   public int getActionCount() {
      // The count is read from the same list getActions uses, so the two stay the same size.
      return HistoryPropertyGroup.reopenFiles.size();
   }
}
