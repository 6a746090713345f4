/*
 * Browser action that removes generated files for the nodes selected in the project view, enabled
 * only when a selected node has display children.
 */
package com.borland.jbuilder.build;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.node.Node;

class RemoveGenFileBrowserAction extends BrowserAction {
  RemoveGenFileBrowserAction(String name, char mnemonic, String help) {
    super(name, mnemonic, help);
  }

  public void actionPerformed(Browser browser) {
    RemoveGenFileAction.removeGeneratedFiles(browser,
      browser.getProjectView().getSelectedNodes());
  }

  public void update(Browser browser) {
    boolean enabled = false;
    ProjectView projView = browser.getProjectView();
    if (projView != null) {
      Node nodes[] = projView.getSelectedNodes();
      // The loop stops at the first node with display children; with no project view or an empty
      // selection the action stays disabled.
      for (int i=0; enabled==false && i<nodes.length; i++)
        enabled = nodes[i].hasDisplayChildren();
    }
    setEnabled(enabled);
  }
}
