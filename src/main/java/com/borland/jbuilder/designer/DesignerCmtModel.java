/*
 * Adapts a Swing DefaultTreeModel to the CmtModel interface, so a component source's subcomponents
 * appear as DesignerModelNode children of the tree root. Adding and removing nodes keeps the tree
 * and the component source in step: add can create a new subcomponent in the source, and remove
 * drops the node's subcomponent there as well. The hierarchy is flat: getChildren always lists the
 * root's direct children, and add always appends under the root, whatever parent is passed.
 */
package com.borland.jbuilder.designer;

import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtModel;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.designer.dm.DmEmbeddedSubcomponent;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

class DesignerCmtModel
    implements CmtModel {
  /**
   * Backing tree; remove, move, getChildren and getRoot do nothing or return null or empty while
   * it is null.
   */
  DefaultTreeModel treeModel;
  /**
   * Source whose subcomponents mirror the tree's nodes; add and remove update it.
   */
  CmtComponentSource componentSource;

  public String toString() {
    return String.valueOf(treeModel);
  }

  public void close() {
  }

  public void remove(CmtModelNode modelNode) {
    // The root itself is never removed. The node leaves the tree first, then its subcomponent, if
    // any, is dropped from the source.
    if (treeModel != null && modelNode != treeModel.getRoot()) {
      treeModel.removeNodeFromParent( (DefaultMutableTreeNode) modelNode);
      CmtSubcomponent subcomp = modelNode.getSubcomponent();
      if (subcomp != null) {
        componentSource.removeSubcomponent
            (subcomp);
      }
    }
  }

  public CmtModelNode move(CmtModelNode child, CmtModelNode newParent,
                           CmtModelNode reference) {
    // When reference is null or not a child of newParent, the child is appended as the last child.
    if (treeModel != null) {
      DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) newParent;
      DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) child;
      // Detaching first lets a node move within its own parent or to another one, and makes the
      // index below refer to the list after removal.
      if (childNode.getParent() != null) {
        treeModel.removeNodeFromParent(childNode);
      }
      // Example: parent holds A, B, C and A moves before C; after removal the list is B, C,
      // getIndex(C) is 1, and inserting at 1 gives B, A, C.
      int index = (reference == null) ? -1 :
          parentNode.getIndex((javax.swing.tree.TreeNode) reference);
      if (index < 0) {
        index = parentNode.getChildCount();
      }
      treeModel.insertNodeInto(childNode, parentNode, index);
    }
    return child;
  }

  public CmtModelNode add(CmtModelNode parent, String typeName,
                          CmtModelNode reference, CmtSubcomponent subcomp) {
    CmtModelNode result = null;
    boolean addSubcomp = false;

    // With neither subcomponent nor reference, a new subcomponent of typeName is created in the
    // source.
    if (subcomp == null && reference == null) {
      subcomp = componentSource.addSubcomponent(typeName, null, 1);
      addSubcomp = true;
    }
    else if (subcomp != null &&
             (parent == null || parent.getCmtModel() == this)) {
      // A given subcomponent is added only when parent is null or belongs to this model. A
      // reference without a subcomponent adds nothing and returns null.
      addSubcomp = true;
    }

    // Embedded DM subcomponents, or a null from the source, get no node, so the result stays null.
    // Otherwise the new node goes last among the root's children, not under parent.
    if (addSubcomp && subcomp != null &&
        !(subcomp instanceof DmEmbeddedSubcomponent)) {
      DesignerModelNode node = new DesignerModelNode(this, subcomp);
      treeModel.insertNodeInto( (MutableTreeNode) node,
                               (MutableTreeNode) treeModel.getRoot(),
                               ( (DefaultMutableTreeNode) treeModel.getRoot()).
                               getChildCount());
      result = node;
    }
    return result;
  }

  /**
   * Ignores parent; with no tree model it returns an empty array.
   */
  public CmtModelNode[] getChildren(CmtModelNode parent) {
    int count = 0;
    Object root = null;
    if (treeModel != null) {
      root = treeModel.getRoot();
      count = treeModel.getChildCount(root);
    }
    CmtModelNode[] childnodes = new CmtModelNode[count];
    for (int i = 0; i < childnodes.length; i++) {
      childnodes[i] = (CmtModelNode) treeModel.getChild(root, i);
    }
    return childnodes;
  }

  public CmtModelNode getRoot() {
    return (treeModel != null) ? (CmtModelNode) treeModel.getRoot() : null;
  }

  /**
   * Always reports that the subcomponent is not owned and that the model is single-instance.
   */
  public boolean isSubcomponentOwned(CmtSubcomponent subcomp) {
    return false;
  }

  public boolean isMultiInstance() {
    return false;
  }

  public String getName() {
    return DefaultDesigner.MODEL_NAME;
  }

  public CmtComponent getComponent() {
    return componentSource;
  }

  /**
   * Returns the backing tree itself; changes made through it do not reach the component source.
   */
  public DefaultTreeModel getGraph() {
    return treeModel;
  }

  /**
   * Both references are stored as given, with no copying or null check.
   */
  DesignerCmtModel(CmtComponentSource compsource, DefaultTreeModel treemodel) {
    componentSource = compsource;
    treeModel = treemodel;
  }

}
