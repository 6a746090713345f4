/*
 * Action that closes open nodes of the active project after a save dialog lists them all. Only the
 * nodes the dialog reports as unselected are closed. The action is enabled only while an active
 * project has at least one open node.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

class CloseOpenNodesAction extends BrowserAction {

  CloseOpenNodesAction(String actionId, char mnemonic, String shortText) {
    super(actionId, mnemonic, shortText);
  }

  public void actionPerformed(Browser browser) {
    Node[] nodes = browser.getOpenNodes(browser.getActiveProject());

    if (nodes.length > 0) {
      try {
        SaveDialog dialog = new SaveDialog(browser, ResourceStrings.getString(41), nodes, nodes.length + 1, false);
        dialog.show();
        nodes = dialog.getUnselectedNodes();
        // A null or empty result from the dialog closes nothing.
        if (nodes != null && nodes.length > 0) {
          try {
            browser.closeNodes(nodes, 0);
          } catch (Exception e) {}
        }
      } catch (Exception ex) {}
    }
  }

  public void update(Browser browser) {
    Project activeProject = browser.getActiveProject();
    // Without an active project the count is taken as zero, so getOpenNodes is not called with
    // null here.
    int cnt = (activeProject != null) ? browser.getOpenNodes(activeProject).length : 0;
    setEnabled(cnt > 0);
  }
}
