package com.borland.jbuilder.designer.menu;

import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtModel;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtSubcomponent;

import java.util.ArrayList;
import java.util.Enumeration;

/**
 * The model of one top menu (a menu bar or popup menu) of a component source: its tree of menu
 * nodes, kept in step with the add and addSeparator calls of jbInit(). The menu designer's view
 * shows it while it is the target.
 */
class Item implements CmtModel {
  MenuBarHandler handler;
  MenuNode root;
  Object view;

  Item(MenuBarHandler handler, MenuNode root) {
    this.handler = handler;
    this.root = root;
  }

  Object getView() {
    return view;
  }

  void setView(Object view) {
    this.view = view;
  }

  CmtComponentSource getSource() {
    return root.getComponentSource();
  }

  /** Writes the changes of the source. */
  void commit() {
    CmtComponentSource source = getSource();
    if (source != null)
      source.commit(false);
  }

  public String getName() {
    return MenuDesigner.modelName;
  }

  public CmtComponent getComponent() {
    return getSource();
  }

  public CmtModelNode getRoot() {
    return root;
  }

  public CmtModelNode[] getChildren(CmtModelNode parent) {
    // A null parent means the item's root.
    MenuNode node = parent != null ? (MenuNode)parent : root;
    ArrayList list = new ArrayList();
    for (Enumeration e = node.children(); e.hasMoreElements(); )
      list.add(e.nextElement());
    return (CmtModelNode[])list.toArray(new CmtModelNode[list.size()]);
  }

  /**
   * Adds a field of the type (or the given subcomponent) under the parent, before the reference
   * (at the end without one), and its add call in jbInit(); a null type adds a separator.
   */
  public CmtModelNode add(CmtModelNode parent, String typeName, CmtModelNode reference, CmtSubcomponent subcomponent) {
    MenuNode parentNode = parent != null ? (MenuNode)parent : root;
    MenuNode node;
    // A separator has no field; it is only its parent's addSeparator call.
    if (subcomponent == null && typeName == null)
      node = new SeparatorNode(this);
    else {
      if (subcomponent == null)
        subcomponent = getSource().addSubcomponent(typeName, null, 1);
      // If no field could be added, nothing enters the tree and null comes back.
      if (subcomponent == null)
        return null;
      node = new MenuNode(subcomponent, this);
    }
    insert(node, parentNode, (MenuNode)reference);
    commit();
    return node;
  }

  private void insert(MenuNode node, MenuNode parentNode, MenuNode reference) {
    // A reference that is not a child of parentNode gives -1, so the node is appended as if there
    // were no reference.
    int index = reference != null ? parentNode.getIndex(reference) : -1;
    if (index < 0)
      parentNode.add(node);
    else
      parentNode.insert(node, index);
    node.addJbInitCall(getSource());
  }

  /** Moves the node and its add call under the new parent, before the reference. */
  public CmtModelNode move(CmtModelNode child, CmtModelNode newParent, CmtModelNode reference) {
    MenuNode node = (MenuNode)child;
    // The root has no parent to move within, and a node cannot go before itself; both come back
    // unchanged, with nothing committed.
    if (node == root || node == reference)
      return node;
    // The old add call goes while the node still hangs under its old parent; insert then writes
    // the new one.
    node.removeAddCall(getSource());
    node.removeFromParent();
    insert(node, newParent != null ? (MenuNode)newParent : root, (MenuNode)reference);
    commit();
    return node;
  }

  /** Removes the node's add call and the fields of the node and all below it. */
  public void remove(CmtModelNode child) {
    MenuNode node = (MenuNode)child;
    CmtComponentSource source = getSource();
    // Order: the add call first, then the fields bottom-up, then the node leaves the tree.
    node.removeAddCall(source);
    removeFields(node, source);
    node.removeFromParent();
    commit();
  }

  /**
   * Children go before their parent. Separators have no subcomponent and so remove no field.
   */
  private void removeFields(MenuNode node, CmtComponentSource source) {
    for (Enumeration e = node.children(); e.hasMoreElements(); )
      removeFields((MenuNode)e.nextElement(), source);
    if (node.getSubcomponent() != null)
      source.removeSubcomponent(node.getSubcomponent());
  }

  public boolean isSubcomponentOwned(CmtSubcomponent subcomponent) {
    // A null subcomponent is never owned.
    return subcomponent != null && root.findNode(subcomponent, false) != null;
  }

  public boolean isMultiInstance() {
    // Each top menu of a source has its own Item, so a source holds several.
    return true;
  }

  public void close() {
    // Only the view is dropped; the tree and the source stay as they are.
    view = null;
  }
}
