package com.borland.jbuilder.build;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.Node;

import javax.swing.Icon;

/**
 * Rebuilds the nodes selected in the project view, with the nodes they depend on.
 */
class ProjectViewRebuildAction extends BrowserAction {
  ProjectViewRebuildAction(String name, char mnemonic, String description, Icon icon) {
    super(name, mnemonic, description, icon);
  }

  public void actionPerformed(Browser browser) {
    // The first flag is true here and false in the Make action; that flag is the only difference
    // between the two calls.
    BuildActionPool.buildNodes(browser, browser.getProjectView().getSelectedNodes(), true, true);
  }

  /**
   * Enabled while the project view has a selection.
   */
  public void update(Browser browser) {
    Node[] nodes = browser.getProjectView().getSelectedNodes();
    // A null and an empty selection both disable the action.
    setEnabled(nodes != null && nodes.length > 0);
  }
}
