package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.UpdateAction;

/**
 * An action group that contains actions for each Browser window. This class
 * is used in the Window menu to provide an action and accelerator key to
 * select each window.
 *
 */
class BrowserWindowListGroup
      extends ActionGroup {

   BrowserWindowListGroup(String text, char mnemonic) {
      super(text, mnemonic);
   }

   /**
    * With fewer than two windows the group is empty, so a single window gets no menu entry.
    */
   public javax.swing.Action[] getActions() {
      Browser[] browsers = Browser.getBrowsersNonZ();
      if (browsers.length < 2)
         return UpdateAction.EMPTY_ARRAY;

      javax.swing.Action[] actions = new javax.swing.Action[browsers.length];
      for (int i = 0; i < browsers.length; i++) {
         // Each window action receives its position in the list.
         actions[i] = new BrowserWindowAction(this, browsers[i], i);
      }
      return actions;
   }

   public int getActionCount() {
      // A single window gives 0, which matches the empty array from getActions.
      int count = Browser.getBrowserCount();
      // return 0 if there is only one window
      return count > 1 ? count : 0;
   }
}
