package com.borland.jbuilder.cmt;

/**
 * A designer's view of a component source as a tree of nodes.
 */
public interface CmtModel {
  String getName();
  CmtComponent getComponent();
  CmtModelNode getRoot();
  CmtModelNode[] getChildren(CmtModelNode parent);
  /**
   * The reference node plays the same part here as it does in move().
   */
  CmtModelNode add(CmtModelNode parent, String typeName, CmtModelNode reference, CmtSubcomponent subcomponent);
  /**
   * The moved node keeps its identity; the returned node is the one to use afterwards.
   */
  CmtModelNode move(CmtModelNode child, CmtModelNode newParent, CmtModelNode reference);
  void remove(CmtModelNode node);
  boolean isSubcomponentOwned(CmtSubcomponent subcomponent);
  boolean isMultiInstance();
  void close();
}
