package com.borland.jbuilder.debugger;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

class DeleteTreeItemAction extends AbstractAction {

  private final DebugTree tree;

  DeleteTreeItemAction(DebugTree tree) {
    this.tree = tree;
    putValue(SHORT_DESCRIPTION, ResourceStrings.getString(321));
    putValue("Accelerator", KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
  }

  /**
   * A single selection deletes the selected node directly; many selections go through the
   * path-based deletion, and none deletes nothing.
   */
  public void actionPerformed(ActionEvent e) {
    if (tree.getSelectionModel().getSelectionCount() == 1) {
      DebugTree.deleteNode(tree, tree.getSelectedNode());
    }
    else if (tree.getSelectionModel().getSelectionCount() > 1) {
      DebugTree.deleteNodes(tree, tree.getSelectionModel().getSelectionPaths());
    }
  }

}
