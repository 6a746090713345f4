package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.node.Node;

/**
 * OpenNodesActionGroup is the group that is a component of the Window menu.
 * It lists the nodes open in the active project, with a last item that shows
 * all open windows when there are more than fit in the menu.
 */
class OpenNodesActionGroup
      extends ActionGroup {
   /**
    * Set by update(). While it is null, getActionCount returns 0.
    */
   Browser browser;

   static final int MAX_MENU_ITEMS = 10;

   OpenNodesActionGroup(String text, char mnemonic) {
      super(text, mnemonic);
   }

   public javax.swing.Action[] getActions() {
      // get the nodes open in the active project
      Node[] nodes = Browser.getAllOpenNodes(browser.getActiveProject());

      // nothing to show, return no actions
      if (nodes.length < 1)
         return UpdateAction.EMPTY_ARRAY;

      // if the nodes and the browser windows don't fit in the menu,
      // the last menu item shows all the open windows in a dialog.
      int num = nodes.length;
      // The window count is added only when several windows exist, because the window list shows
      // only then. For example, 8 nodes and 3 windows give 11, which is more than 10, so showAll
      // is set.
      if (Browser.getBrowserCount() > 1)
         num += Browser.getBrowserCount();

      boolean showAll = (num > MAX_MENU_ITEMS);
      int menuCount = getActionCount();
      javax.swing.Action[] actions = new javax.swing.Action[menuCount];

      for (int i = 0; i < menuCount; i++) {
         // When showAll is set, the last slot is replaced by an action that lists every open node.
         if (showAll && (i == menuCount - 1)) {
            actions[i] = new ActivateWindowAction(this, nodes);
         }
         else
            actions[i] = new NodeSelectAction(this, nodes[i], i);
      }
      return actions;
   }

   /**
    * This decides how many actions getActions builds, so both must read the same open nodes.
    */
   public int getActionCount() {
      if (browser == null || browser.getActiveProject() == null)
         return 0;

      // count the number of open nodes
      int count = Browser.getAllOpenNodes(browser.getActiveProject()).length;
      if (count == 0)
         return 0;

      int numBrowsers = Browser.getBrowserCount();

      // Display the nodes that are open in the project,
      // and also if 'showall' is to be displayed,
      // add an additional menu item.
      count = Math.min(MAX_MENU_ITEMS + 1, count);

      // with multiple browser windows open, leave room for them and for
      // the 'show all' menu item.  Also, set the minimum to 1.
      if ((numBrowsers > 1) && (count + numBrowsers > MAX_MENU_ITEMS))
         count = Math.max(1, (MAX_MENU_ITEMS - numBrowsers) + 1);

      return count;
   }

   public void update(Object selObj) {
      // The browser is found before super.update runs, so anything built afterwards uses this
      // selection's window.
      browser = Browser.findBrowser(selObj);

      super.update(selObj);
   }
}
