/*
 * Lazily builds a breakpoint tree's child nodes from the model's breakpoint list, keeping list
 * order.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ui.LazyTreeNode;

import javax.swing.tree.TreeNode;

class BreakpointChildren extends LazyTreeNode {

  private final BreakpointTreeModel model;

  BreakpointChildren(BreakpointTreeModel model) {
    this.model = model;
  }

  public TreeNode[] createNodes() {
    // A missing list gives no children. Each list element must be a BreakpointTreeNode, or the
    // cast below throws ClassCastException.
    if (BreakpointTreeModel.getBreakpointsOf(model) == null) return EMPTY_NODES;
    TreeNode[] children = new TreeNode[BreakpointTreeModel.getBreakpointsOf(model).size()];
    for (int i = 0; i < children.length; i++) {
      children[i] = (BreakpointTreeNode)BreakpointTreeModel.getBreakpointsOf(model).get(i);
    }
    return children;
  }

}
