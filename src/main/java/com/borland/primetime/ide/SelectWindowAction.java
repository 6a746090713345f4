/*
 * State action that opens a window-selection dialog over the given nodes and makes the chosen node
 * the browser's active project, swallowing any failure.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.StateAction;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

/**
 * An action that shows a dialog for selecting one of the given nodes
 * and makes the selected project active.
 *
 */
class SelectWindowAction extends StateAction {
   private final OpenProjectsActionGroup owner;
   Node[] nodes;

   /**
    * Only a request to turn the state on opens the dialog, and nothing changes when no node is
    * chosen.
    */
   public void setState(Object selObj, boolean desireState) {
      if (desireState) {
         SelectWindowDialog diag = new SelectWindowDialog(owner.browser,
               ResourceStrings.getString(351), true, nodes,
               owner.browser.getActiveProject(), 0
         );
         diag.show();
         Node nd = diag.getSelectedNode();
         if (nd != null) {
            try {
               owner.browser.setActiveProject((Project) nd);
            }
            catch (Exception e) {
            }
         }
      }
   }

   public boolean getState(Object selObj) {

      return false;
   }

   /**
    * The texts and mnemonic come from resource strings; the mnemonic is the first character of its
    * string.
    */
   public SelectWindowAction(OpenProjectsActionGroup owner, Node[] nodes) {
      super();
      this.owner = owner;
      this.nodes = nodes;
      setShortText(ResourceStrings.getString(353));
      setMnemonic(ResourceStrings.getString(352).charAt(0));
      setLongText(ResourceStrings.getString(354));
      setGrouped(true);
   }
}
