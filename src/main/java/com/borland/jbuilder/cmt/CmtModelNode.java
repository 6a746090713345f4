package com.borland.jbuilder.cmt;

import javax.swing.tree.TreeNode;

/**
 * One node of a {@link CmtModel}.
 */
public interface CmtModelNode {
  CmtSubcomponent getSubcomponent();
  CmtModel getCmtModel();
  /**
   * The parent comes back as a Swing TreeNode, not as a CmtModelNode.
   */
  TreeNode getParent();
  String getTag();
  boolean isDesignable();
}
