package com.borland.jbuilder.designer.menu;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.designer.DesignerViewer;

/**
 * The menu designer in the Design tab: shows the target menu bar of a component source and turns
 * the changes made on it (new, inserted, deleted and moved items, edited labels, enabled flags)
 * into changes of the menu's model, which writes them to jbInit().
 */
public class MenuDesignerUI extends StandaloneMenuDesignerUI {
  DesignerViewer viewer;
  CmtComponentSource source;
  Item target;
  MenuNode targetNode;
  /**
   * Registered only on the target's top subcomponent.
   */
  MenuPropertyListener propertyListener = new MenuPropertyListener(this);
  boolean rebuilding;

  public MenuDesignerUI(DesignerViewer viewer) {
    this.viewer = viewer;
  }

  public void attach(CmtComponentSource source, DesignerViewer viewer) {
    this.source = source;
    this.viewer = viewer;
    // Without a source the designer is read-only.
    readOnly = source == null || source.isReadOnly();
  }

  public void detach() {
    // Takes the listener off the old top before the source is dropped.
    setTargetItem(null);
    source = null;
  }

  private void setTargetItem(Item item) {
    // The listener moves from the old top to the new one, so only one top is ever listened to.
    if (target != null && target.root.getSubcomponent() != null)
      target.root.getSubcomponent().removePropertyChangeListener(propertyListener);
    target = item;
    if (target != null && target.root.getSubcomponent() != null)
      target.root.getSubcomponent().addPropertyChangeListener(propertyListener);
  }

  /** Shows the menu holding the node, and selects the node's item. */
  public void setTarget(MenuNode node, boolean select) {
    targetNode = node;
    Item item = node.getMenuDesigner();
    // The view is built again only when the menu changes; moving within the same menu keeps it.
    if (item != target) {
      setTargetItem(item);
      rebuild();
    }
    if (select) {
      // nodes maps view objects to model nodes; the first EditableMenuItem mapped to the node is
      // selected, and nothing if none is.
      for (java.util.Iterator it = nodes.keySet().iterator(); it.hasNext(); ) {
        Object key = it.next();
        if (nodes.get(key) == node && key instanceof EditableMenuItem) {
          select((EditableMenuItem)key, true);
          break;
        }
      }
    }
  }

  /** Builds the view again from the target's model. */
  void rebuild() {
    // Events raised while the view is built must not change the model; finally clears the flag
    // even when building fails.
    rebuilding = true;
    try {
      EditMenuBar bar = null;
      if (target != null) {
        bar = new EditMenuBar(this);
        // showMenuBar clears nodes and the selection before the new bar is built.
        showMenuBar(bar);
        bar.construct(this, target.root);
        // a blank menu at the end, to type a new one in
        bar.insertBlank();
      }
      else
        showMenuBar(null);
    }
    finally {
      rebuilding = false;
    }
  }

  /** A change of the target's properties shows again. */
  static void handlePropertyChange(MenuDesignerUI designer) {
    // No repaint while a rebuild is running.
    if (designer != null && !designer.rebuilding)
      designer.rootPanel.repaint();
  }

  /** The node of the item's parent: the parent item's node, or the menu's root. */
  MenuNode getParentNode(EditableMenuItem item) {
    EditableMenuItem parent = item.getParentItem();
    MenuNode node = parent != null ? parent.getMenuNode() : null;
    // Top-level items, and items whose parent has no node yet, go under the menu's root. Needs a
    // target.
    return node != null ? node : target.root;
  }

  static void setLabel(MenuNode node, String label) {
    CmtSubcomponent sub = node != null ? node.getSubcomponent() : null;
    if (sub == null)
      return;
    // Swing items take "text"; others fall back to labelProperty. Nodes without a subcomponent,
    // such as separators, are skipped.
    CmtPropertyState p = sub.getPropertyState("text");
    if (p == null)
      p = sub.getPropertyState(MenuOptions.labelProperty);
    if (p != null)
      p.setValue(label);
  }

  /** Adds the item to the model before the given item (at the end without one). */
  void addToModel(EditableMenuItem item, EditableMenuItem before, String typeName) {
    MenuNode reference = before != null ? before.getMenuNode() : null;
    // No subcomponent is passed, so Item.add makes a new field of typeName; a null typeName makes
    // a separator.
    CmtModelNode node = target.add(getParentNode(item), typeName, reference, null);
    // A null result (no field could be added) leaves the item without a node.
    if (node instanceof MenuNode) {
      item.setMenuNode((MenuNode)node);
      register(item, (MenuNode)node);
      // Separators and blank items get no label.
      if (typeName != null && !item.isBlank())
        setLabel((MenuNode)node, item.getLabel());
    }
  }

  /** A change goes to the source at once, as one step of the editor's undo. */
  public void notify(MenuEvent e) {
    // Ignored while rebuilding, without a target, and when read-only.
    if (rebuilding || target == null || readOnly)
      return;
    // The viewer commits only when the source text really changed, so an event that writes nothing
    // adds no undo step. Without a source file nothing is committed.
    String before = source != null && source.getSourceFile() != null ? source.getSourceFile().getText() : null;
    notifyImpl(e);
    if (viewer != null && before != null && !before.equals(source.getSourceFile().getText()))
      viewer.commit();
  }

  void notifyImpl(MenuEvent e) {
    if (e instanceof MenuItemTextEvent) {
      EditableMenuItem item = ((MenuItemEvent)e).getItem();
      if (item.getMenuNode() != null)
        setLabel(item.getMenuNode(), item.getLabel());
    }
    else if (e instanceof NewItemEvent || e instanceof NewPopupEvent) {
      EditableMenuItem item = ((MenuItemEvent)e).getItem();
      // An item that already has a node is not added twice.
      if (item.getMenuNode() == null)
        addToModel(item, null, item.isToplevel() ? "javax.swing.JMenu" : "javax.swing.JMenuItem");
    }
    else if (e instanceof MenuBarItemEvent) {
      MenuBarItemEvent ev = (MenuBarItemEvent)e;
      addToModel(ev.getItem(), ev.beforeItem, "javax.swing.JMenu");
    }
    else if (e instanceof MenuItemTransferEvent) {
      MenuItemTransferEvent ev = (MenuItemTransferEvent)e;
      addToModel(ev.getItem(), ev.beforeItem, "javax.swing.JMenuItem");
    }
    else if (e instanceof MenuItemCopyEvent) {
      MenuItemCopyEvent ev = (MenuItemCopyEvent)e;
      addToModel(ev.getItem(), ev.beforeItem, "javax.swing.JRadioButtonMenuItem");
    }
    else if (e instanceof MenuItemMoveEvent) {
      MenuItemMoveEvent ev = (MenuItemMoveEvent)e;
      // A null type makes a separator.
      addToModel(ev.getItem(), ev.beforeItem, null);
    }
    else if (e instanceof DeletedEvent) {
      EditableMenuItem item = ((MenuItemEvent)e).getItem();
      // The menu's root is never removed here.
      if (item.getMenuNode() != null && item.getMenuNode() != target.root) {
        target.remove(item.getMenuNode());
        // The item drops its node so later events do not touch the removed one.
        item.setMenuNode(null);
      }
    }
    else if (e instanceof NodeMoveEvent) {
      NodeMoveEvent ev = (NodeMoveEvent)e;
      // the item goes into the menu of its parent item, before the item of toNode (at the end
      // without)
      if (ev.menuNode != null)
        target.move(ev.menuNode, getParentNode(ev.item), ev.toNode);
    }
    else if (e instanceof EnabledChangedEvent) {
      EditableMenuItem item = ((MenuItemEvent)e).getItem();
      CmtSubcomponent sub = item.getMenuNode() != null ? item.getMenuNode().getSubcomponent() : null;
      CmtPropertyState p = sub != null ? sub.getPropertyState(MenuOptions.enabledProperty) : null;
      if (p != null)
        p.setValue(item.isItemEnabled() ? Boolean.TRUE : Boolean.FALSE);
    }
  }
}
