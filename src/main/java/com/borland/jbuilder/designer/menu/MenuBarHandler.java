package com.borland.jbuilder.designer.menu;

import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtComponents;
import com.borland.jbuilder.cmt.CmtModel;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtSubcomponent;

import java.util.ArrayList;

/**
 * The menu model of a whole component source: one Item per top menu (menu bar or popup menu),
 * each registered on the source for the top menu's subcomponent. Changes go to the item owning
 * the node.
 */
class MenuBarHandler implements CmtModel {
  CmtComponents components;
  CmtComponentSource source;
  Object context;
  ArrayList items = new ArrayList();

  MenuBarHandler(CmtComponents components, CmtComponentSource source, Object context) {
    this.components = components;
    this.source = source;
    this.context = context;
  }

  /** Makes the top node the root of its own item. */
  Item registerModel(MenuNode top) {
    Item item = new Item(this, top);
    top.setMenuDesigner(item);
    items.add(item);
    source.putModel(MenuDesigner.modelName, top.getSubcomponent(), item);
    return item;
  }

  Item[] getItems() {
    return (Item[])items.toArray(new Item[items.size()]);
  }

  Item getItem(CmtSubcomponent subcomponent) {
    for (int i = 0; i < items.size(); i++) {
      Item item = (Item)items.get(i);
      if (item.isSubcomponentOwned(subcomponent))
        return item;
    }
    return null;
  }

  public String getName() {
    return MenuDesigner.modelName;
  }

  public CmtComponent getComponent() {
    return source;
  }

  /** The handler has no single root; its top nodes are the roots of its items. */
  public CmtModelNode getRoot() {
    return null;
  }

  public CmtModelNode[] getChildren(CmtModelNode parent) {
    if (parent == null) {
      CmtModelNode[] roots = new CmtModelNode[items.size()];
      for (int i = 0; i < roots.length; i++)
        roots[i] = ((Item)items.get(i)).getRoot();
      return roots;
    }
    return ((MenuNode)parent).getMenuDesigner().getChildren(parent);
  }

  /**
   * Under a node, the node's item adds; with no parent, a new top menu of the type is added with
   * an item of its own.
   */
  public CmtModelNode add(CmtModelNode parent, String typeName, CmtModelNode reference, CmtSubcomponent subcomponent) {
    if (parent != null)
      return ((MenuNode)parent).getMenuDesigner().add(parent, typeName, reference, subcomponent);
    if (subcomponent == null)
      subcomponent = source.addSubcomponent(typeName, null, 1);
    if (subcomponent == null)
      return null;
    MenuNode top = new MenuNode(subcomponent);
    top.setAllowsChildren(true);
    registerModel(top);
    source.commit(false);
    return top;
  }

  public CmtModelNode move(CmtModelNode child, CmtModelNode newParent, CmtModelNode reference) {
    return ((MenuNode)child).getMenuDesigner().move(child, newParent, reference);
  }

  public void remove(CmtModelNode node) {
    Item item = ((MenuNode)node).getMenuDesigner();
    item.remove(node);
    if (item.getRoot() == node)
      items.remove(item);
  }

  public boolean isSubcomponentOwned(CmtSubcomponent subcomponent) {
    return getItem(subcomponent) != null;
  }

  public boolean isMultiInstance() {
    return false;
  }

  public void close() {
    for (int i = 0; i < items.size(); i++)
      ((Item)items.get(i)).close();
  }
}
