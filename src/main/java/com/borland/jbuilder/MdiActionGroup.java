/*
 * Action group that shows its actions only while the browser's content manager is an
 * MDIContentManager. update re-checks this on each call, and both getters report an empty group
 * otherwise.
 */
package com.borland.jbuilder;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.MDIContentManager;

import javax.swing.Action;

class MdiActionGroup extends ActionGroup {
   /**
    * Starts false, so the group stays empty until update has run.
    */
   boolean mdiActive = false;

   public Action[] getActions() {
      return this.mdiActive?super.getActions():UpdateAction.EMPTY_ARRAY;
   }

   public int getActionCount() {
      return this.mdiActive?super.getActionCount():0;
   }

   public void update(Object source) {
      this.mdiActive = Browser.findBrowser(source).getContentManager() instanceof MDIContentManager;
   }
}
