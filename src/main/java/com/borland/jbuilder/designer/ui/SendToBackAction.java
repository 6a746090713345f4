/*
 * Moves the selected designer tree nodes to the back of their parent's child order. update judges
 * enablement from the first selected path only, while actionPerformed passes the whole
 * sub-selection to BasicLayoutAssistant.frontBack with false and commits the designer only when
 * that call reports a change.
 */
package com.borland.jbuilder.designer.ui;

import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

class SendToBackAction extends UpdateAction {
  SendToBackAction(String text, char mnemonic, String description, Icon icon) {
    super(text, mnemonic, description, icon);
  }

  public void update(Object context) {
    ArrayList subSelection = ((ContextActionAdapter) context).subSelection;
    TreePath currentSelection = null;
    if (subSelection.size() > 0)
      currentSelection = (TreePath) subSelection.get(0);

    //get aSelectedNode
    TreeNode aSelectedNode = null;
    if (currentSelection != null)
      aSelectedNode = (TreeNode) currentSelection.getLastPathComponent();

    //get its parent
    TreeNode parent = null;
    if (aSelectedNode instanceof ModelNode)
      parent = aSelectedNode.getParent();

    // An empty selection or a non-ModelNode leaves parent null, and instanceof on null is false,
    // so the action is disabled; a node that is already its parent's last child also disables it.
    setEnabled(parent instanceof ModelNode && ((ModelNode) parent).getLastChild() != aSelectedNode);
  }

  public void actionPerformed(ActionEvent e) {
    ContextActionAdapter cmt = (ContextActionAdapter) e.getSource();
    // get(0) needs a non-empty sub-selection, which update requires before enabling the action.
    CmtModelNode firstSelected = (CmtModelNode) ((TreePath) cmt.subSelection.get(0)).getLastPathComponent();

    // send all selected nodes to back
    boolean changed = BasicLayoutAssistant.frontBack(false, cmt.toNode, cmt.subSelection, cmt.view);

    // When frontBack reports no change, nothing is committed.
    if (changed)
      cmt.view.designer.commit();
  }
}
