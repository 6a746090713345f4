/*
 * Action that renames the node selected in the project view through the browser. update enables it
 * only for URL nodes and for lightweight nodes that allow user renaming, and names the node in the
 * label.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.UrlNode;
import com.borland.primetime.util.Strings;

class RenameNodeAction extends BrowserAction {

  RenameNodeAction(String actionId, char mnemonic, String shortText) {
    super(actionId, mnemonic, shortText);
  }

  public void actionPerformed(Browser browser) {
    Node node = browser.getProjectView().getSelectedNode();
    try {
      // Any exception from doRename ends the action without a message.
      browser.doRename(node);
    } catch (Exception ex) {}
  }

  public void update(Browser browser) {
    Node node = browser.getProjectView().getSelectedNode();
    if (node instanceof UrlNode || (node instanceof LightweightNode && ((LightweightNode) node).isUserRenamable())) {
      setEnabled(true);
      setShortText(Strings.format(ResourceStrings.getString(288), node.getDisplayName()));
    } else {
      setEnabled(false);
      setShortText(ResourceStrings.getString(282));
    }
  }
}
