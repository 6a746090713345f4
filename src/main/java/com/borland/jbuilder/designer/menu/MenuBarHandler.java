package com.borland.jbuilder.designer.menu;

import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtComponents;
import com.borland.jbuilder.cmt.CmtModel;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;

import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;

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
  /**
   * Parent of every item's top node, in registration order.
   */
  Root root = new Root();

  /** The component tree's "Menu" node, over the top nodes of the items. */
  class Root extends DefaultMutableTreeNode implements CmtModelNode {
    Root() {
      super(MenuDesigner.modelName);
    }

    public CmtSubcomponent getSubcomponent() {
      return null;
    }

    public CmtModel getCmtModel() {
      return MenuBarHandler.this;
    }

    public String getTag() {
      return null;
    }

    /**
     * Root stands for no field: no subcomponent, no tag, not designable.
     */
    public boolean isDesignable() {
      return false;
    }
  }

  MenuBarHandler(CmtComponents components, CmtComponentSource source, Object context) {
    this.components = components;
    this.source = source;
    this.context = context;
  }

  /** Makes the top node the root of its own item. */
  Item registerModel(MenuNode top) {
    // The top node is linked to its item, listed, hung under Root, and registered on the source
    // under modelName and its subcomponent.
    Item item = new Item(this, top);
    top.setMenuDesigner(item);
    items.add(item);
    root.add(top);
    source.putModel(MenuDesigner.modelName, top.getSubcomponent(), item);
    return item;
  }

  Item[] getItems() {
    return (Item[])items.toArray(new Item[items.size()]);
  }

  Item getItem(CmtSubcomponent subcomponent) {
    for (int i = 0; i < items.size(); i++) {
      Item item = (Item)items.get(i);
      // The first item owning the subcomponent wins; null if none does.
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

  public CmtModelNode getRoot() {
    return root;
  }

  public CmtModelNode[] getChildren(CmtModelNode parent) {
    // A null parent or Root lists the tops of all items.
    if (parent == null || parent == root) {
      CmtModelNode[] roots = new CmtModelNode[items.size()];
      for (int i = 0; i < roots.length; i++)
        roots[i] = ((Item)items.get(i)).getRoot();
      return roots;
    }
    // Below a top, the owning item answers.
    return ((MenuNode)parent).getMenuDesigner().getChildren(parent);
  }

  /**
   * Under a menu node, the node's item adds; otherwise a new menu bar or popup menu of the type is
   * added with an item of its own, and the first menu bar of a frame becomes the frame's.
   */
  public CmtModelNode add(CmtModelNode parent, String typeName, CmtModelNode reference, CmtSubcomponent subcomponent) {
    if (parent instanceof MenuNode)
      return ((MenuNode)parent).getMenuDesigner().add(parent, typeName, reference, subcomponent);
    Class type = null;
    // A type that cannot be loaded leaves type null; the add then goes on only with a given
    // subcomponent.
    try {
      type = components.getPackages().loadClass(typeName);
    }
    catch (Exception e) {
    }
    // Swing bars set the frame's "JMenuBar" property and AWT bars its "menuBar"; popup menus set
    // none.
    String property = type == null ? null : javax.swing.JMenuBar.class.isAssignableFrom(type) ? "JMenuBar" :
        java.awt.MenuBar.class.isAssignableFrom(type) ? "menuBar" : null;
    // Without a subcomponent, the type must be a menu bar or popup menu class, Swing or AWT.
    if (subcomponent == null && property == null && (type == null ||
        !javax.swing.JPopupMenu.class.isAssignableFrom(type) && !java.awt.PopupMenu.class.isAssignableFrom(type)))
      return null;
    if (subcomponent == null)
      subcomponent = source.addSubcomponent(typeName, null, 1);
    if (subcomponent == null)
      return null;
    MenuNode top = new MenuNode(subcomponent);
    top.setAllowsChildren(true);
    registerModel(top);
    // The frame is the subcomponent "this". Only a bar property still at its default is pointed at
    // the new bar, so an existing assignment stays.
    CmtSubcomponent frame = source.getSubcomponent("this");
    CmtPropertyState bar = frame != null && property != null ? frame.getPropertyState(property) : null;
    if (bar != null && bar.isDefault())
      bar.setValueSource(subcomponent.getName());
    source.commit(false);
    return top;
  }

  public CmtModelNode move(CmtModelNode child, CmtModelNode newParent, CmtModelNode reference) {
    return ((MenuNode)child).getMenuDesigner().move(child, newParent, reference);
  }

  public void remove(CmtModelNode node) {
    Item item = ((MenuNode)node).getMenuDesigner();
    item.remove(node);
    // Item.remove has already detached the node; the item leaves the list only when its top was
    // removed.
    if (item.getRoot() == node)
      items.remove(item);
  }

  public boolean isSubcomponentOwned(CmtSubcomponent subcomponent) {
    return getItem(subcomponent) != null;
  }

  public boolean isMultiInstance() {
    // One handler stands for the whole source.
    return false;
  }

  public void close() {
    for (int i = 0; i < items.size(); i++)
      ((Item)items.get(i)).close();
  }
}
