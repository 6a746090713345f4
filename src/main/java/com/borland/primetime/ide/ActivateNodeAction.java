/*
 * Opens each node selected in the project view. The command stays enabled only while the selection
 * holds at least one node the browser can display.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

class ActivateNodeAction extends BrowserAction {

  ActivateNodeAction(String shortText, char mnemonic, String longText) {
    super(shortText,mnemonic,longText);
  }

  public void actionPerformed(Browser browser) {
    ProjectView projectView = browser.getProjectView();
    Node[] nodes = projectView.getSelectedNodes();
    for (int i=0; i < nodes.length; i++) {
      projectView.activateNode(nodes[i]);
    }
  }

  /**
   * The first displayable node is enough to enable the command. An empty selection skips the loop
   * and disables it.
   */
  public void update(Browser browser) {
    Node[] nodes = browser.getProjectView().getSelectedNodes();
    for (int i=0; i <  nodes.length; i++) {
      if (Browser.canDisplayNode(nodes[i])) {
        setEnabled(true);
        return;
      }
    }
    setEnabled(false);
  }

}
