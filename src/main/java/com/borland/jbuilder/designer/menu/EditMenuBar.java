/*
 * A design-time menu bar: a panel with no layout manager that holds top-level menu items in
 * `items`, each paired with its own popup designer, and places them itself in setPositions. Most
 * services, such as selection, registration, message boxes and adding or removing components, are
 * passed on to the enclosing container, so `container` must be set, by the constructor or bind,
 * before those calls. Content comes from a token stream (load), a MenuNode tree (construct) or
 * another bar (the copy constructor). save writes the same text format that load reads, and
 * makeModel builds a node tree. When not read-only the bar keeps one blank item at the end, where
 * new entries are typed.
 */
package com.borland.jbuilder.designer.menu;

import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.primetime.util.Strings;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.font.FontRenderContext;
import java.io.PrintWriter;
import java.io.StreamTokenizer;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EditMenuBar extends JPanel implements MenuOptions, MenuDesignerElement, MenuDesignerContainer {
  /**
   * Cache for the font read by getFont from the node's "font" property; it keeps its last value if
   * the property later reads as null.
   */
  protected Font font;
  protected boolean settingPositions;
  /**
   * Node this bar stands for, set by construct or setSubcomponent; while null, getFont uses the
   * container's font and isDeletable treats an empty bar as deletable.
   */
  protected MenuNode menuNode;
  /**
   * Copied from the container in the constructor and bind; it stops blank items from being added
   * and shifts the first item one pixel right.
   */
  protected boolean readOnly = false;
  protected MenuDesignerContainer container;
  /**
   * Top-level EditMenuItem objects in display order; when editing is allowed, the last one is
   * normally the blank entry item.
   */
  protected Vector items = new Vector();

  /**
   * @return false if item is the trailing blank item; for an empty bar,
   * true if no menu node is set.
   */
  public boolean isDeletable(EditableMenuItem item) {
    // An empty bar can be deleted only if it is not tied to a menu node.
    if (items.size() == 0)
      return (menuNode==null);
    // The only item refused is a blank one in the last position.
    return (!item.isBlank() || item != items.elementAt(items.size() - 1));
  }

  public void register(Object comp, MenuNode node) {
    container.register(comp, node);
  }

  public int messageBox(String title, String message, int msgType) {
    return container.messageBox(title, message, msgType);
  }

  public JTextField getTextField(EditMenuItem item) {
    return container.getTextField(item);
  }

  /**
   * @return The item at position x, y.
   */
  public EditableMenuItem itemAt(int x, int y) {
    int i;
    EditableMenuItem item;
    EditableMenuItem found;

    // First pass tests the bar's own items, whose bounds are in the bar's coordinates.
    for (i = 0; i < items.size(); i++) {
      item = (EditableMenuItem) items.elementAt(i);
      if (((Component) item).getBounds().contains(x, y))
        return item;
    }
    // Second pass asks each popup, in item order, and returns the first hit.
    for (i = 0; i < items.size(); i++) {
      item = (EditableMenuItem) items.elementAt(i);
      if (item.getPopup() != null) {
        Rectangle me = this.getBounds();

        // The point is shifted by the offset between the popup's origin and the bar's origin; for
        // example, with the bar at (0,0) and a popup at (10,30), the point (15,40) becomes (5,10)
        // for the popup's own search.
        Rectangle pb = ((Component) item.getPopup()).getBounds();
        // translate x,y to lie within the popups bounds.
        found = ((MenuDesignerContainer) item.getPopup()).itemAt(
            x - (pb.x - me.x),
            y - (pb.y - me.y));
        if (found != null)
          return found;
      }
    }
    return null;
  }

  public EditableMenuItem hitTest(int x, int y) {
    return container.hitTest(x, y);
  }

  public void saveTemplate(EditableMenuItem item) {
    container.saveTemplate(item);
  }

  public void insertTemplate(EditableMenuItem item) {
    container.insertTemplate(item);
  }

  public void notify(MenuEvent menuEvent) {
    container.notify(menuEvent);
  }

  public Object clone() {
    return new EditMenuBar(this);
  }

  public boolean isReadOnly() {
    return readOnly;
  }

  public void importItem(EditableMenuItem item, EditableMenuItem beforeItem, boolean notify) {
    moveItem(beforeItem, item, notify);
  }

  /**
   * Keeps the preferred size, so the width is always the screen width.
   */
  public void move(int x, int y) {
    Dimension d = getPreferredSize();

    super.setBounds(x, y, d.width, d.height);
  }

  public Component getComponent() {
    return this;
  }

  public void deletePopup(EditableMenuItem item) {
  }

  /**
   * Move item and it's popup to targetItem
   */
  public void moveItem(EditableMenuItem item, EditableMenuItem targetItem, boolean fromComponent) {
    // An index of -1 means the item or target is not in this bar; the branches below test these
    // two indexes in turn.
    int itemIndex = items.indexOf(item);
    int targetIndex = items.indexOf(targetItem);

    // Popups are hidden and the selection cleared before the list is restructured.
    hideAll();
    container.select(null, false);
    // The item is not in this bar yet: it is inserted before targetItem, or appended when
    // targetItem is null.
    if (itemIndex == -1) {
      item.bind(null, this, true);
      add(item.getComponent());
      if (targetItem == null)
        items.addElement(item);
      else
        items.insertElementAt(item, targetIndex);

      // An item that arrives without a popup gets a new one, registered with the container so it
      // can be shown.
      if (item.getPopup() == null) {
        ((EditMenuItem) item).popup = new EditPopupMenu(item, this);
        addComponent(item.getPopup().getComponent());
      }

      // The popup gets a blank entry for typing. The popup is always non-null at this point, so
      // the hideAll call below is reached safely.
      if (!readOnly && item.getPopup() != null)
        item.getPopup().insertBlank();
      setPositions();
      if (item.getPopup() != null) {
        ((EditPopupMenu) item.getPopup()).setPositions();
      }
      item.getPopup().hideAll(true);
      // The event is only sent when the move started from the component; the target node is null
      // when the item was appended.
      if (fromComponent)
        notify(new NodeMoveEvent(item, menuNode, targetItem != null ? targetItem.getMenuNode() : null));
    } else if (targetIndex == -1) {
      // The target lies in another container; the walk finds targetItem's top-level ancestor, and
      // a move into the item's own popup is refused.
      if (!targetItem.isToplevel()) {
        EditMenuItem topitem;
        topitem = (EditMenuItem) targetItem;
        while (topitem != null && !topitem.isToplevel())
          topitem = topitem.parent;
        if (topitem == item) {
          System.err.println(MenuResources.getResource(64));
          container.select(item, true);
          return;
        }
      }
      /* something to move to another menu.
       */
      remove(item.getComponent());
      items.removeElement(item);
      setPositions();
      targetItem.getContainer().moveItem(item, targetItem, fromComponent);
    } else if (targetIndex == itemIndex + 1) {
      /* moving down one item
       */
      items.removeElement(item);
      items.insertElementAt(item, targetIndex);
      EditableMenuItem parent;
      EditableMenuItem temp = parent = item;
      setPositions();
      container.select(item, true);
    } else if (itemIndex != targetIndex) {
      /* moving up or down to a non-adjacent item
       */
      if (itemIndex < targetIndex)
        targetIndex--;
      items.removeElement(item);
      items.insertElementAt(item, targetIndex);
      setPositions();
      container.select(item, true);
      if (fromComponent)
        notify(new NodeMoveEvent(item, menuNode, targetItem.getMenuNode()));
    } else if (fromComponent) {
      notify(new NodeMoveEvent(item, menuNode, targetItem.getMenuNode()));
    }
  }

  /**
   * Adds a blank item only if the last item is not already blank, so repeated calls leave exactly
   * one blank at the end. Its popup gets a blank entry of its own.
   */
  public void insertBlank() {
    if (!readOnly) {
      boolean insertFlag = true;
      EditMenuItem item;

      if (items.size() > 0) {
        insertFlag = !((EditableMenuItem) items.elementAt(items.size() - 1)).isBlank();
      }
      if (insertFlag) {
        item = new EditMenuItem(null, this);
        item.bind(null, this, true);
        items.addElement(item);
        item.popup = new EditPopupMenu(item, this);
        item.popup.insertBlank();
        addComponent(item.popup.getComponent());
        add(item);
        setPositions();
      }
    }
  }

  /**
   * Remove all blank entries in this menu and in all popup menus
   * beneath it.
   */
  public void removeBlankItems() {
    EditableMenuItem item;

    // After a removal the next item shifts into slot i, so i is stepped back; items that are not
    // blank clean out their own popups instead.
    for (int i = 0; i < items.size(); i++) {
      item = (EditableMenuItem) items.elementAt(i);
      if (item.isBlank()) {
        remove(item.getComponent());
        items.removeElement(item);
        i--;
      } else {
        item.removeBlankItems();
      }
    }
    setPositions();
  }

  /**
   * A true argument selects the last item and false selects the first; an empty bar does nothing.
   */
  public void setFocus(boolean top) {
    if (items.size() == 0)
      return;
    container.select((EditableMenuItem) items.elementAt(top ? items.size() - 1 : 0), true);
  }

  /**
   * Errors from each item's trash are ignored, so the remaining items are still cleared before the
   * bar hides and leaves the container.
   */
  public void trash() {
    Enumeration i = items.elements();
    EditMenuItem item;

    while (i.hasMoreElements()) {
      item = (EditMenuItem) i.nextElement();
      item.setVisible(false);
      try {
        item.trash();
      } catch (Exception ex) {
      }
    }
    setVisible(false);
    container.removeComponent(this);
  }

  public void insertSeperator(EditableMenuItem item) {
  }

  public EditableMenuItem createEditMenuItemSeperator(EditableMenuItem parent, MenuDesignerContainer container) {
    return this.container.createEditMenuItemSeperator(parent, container);
  }

  public EditableMenuItem createEditMenuItem(EditableMenuItem parent, MenuDesignerContainer container) {
    return this.container.createEditMenuItem(parent, container);
  }

  public MenuPopupDesigner createEditPopupMenu(EditableMenuItem parent, MenuDesignerContainer container) {
    return this.container.createEditPopupMenu(parent, container);
  }

  /**
   * Expects '{', then any number of the menu keyword (resource 53), each followed by a quoted
   * label and its popup body, up to '}' or end of input. Other words are skipped, other tokens
   * raise an error with the line number, and a missing '{' loads nothing.
   */
  void loadItems(StreamTokenizer stok, MenuDesignerContainer container) throws Exception {
    EditMenu item;

    if (!acceptChar(stok, '{')) {
      return;
    }
    while (true) {
      switch (stok.nextToken()) {
        case StreamTokenizer.TT_WORD:
          if (stok.sval.equals(MenuResources.getResource(53))) {
            item = new EditMenu(null, this);
            add(item);
            items.addElement(item);
            item.load(stok, container);
            // Binding happens only after the item has read its label and popup.
            item.bind(null, this, true);
          }
          break;
        case '}':
        case StreamTokenizer.TT_EOF:
          return;
        default:
          throw new Exception(Strings.format(MenuResources.getResource(47),
              new Integer[] {new Integer(stok.lineno())}));
      }
    }
  }

  public MenuDesignerContainer getTopContainer() {
    return container == null ? container : container.getTopContainer();
  }

  boolean acceptChar(StreamTokenizer stok, char c) throws Exception {
    return (stok.nextToken() == c);
  }

  boolean acceptWord(StreamTokenizer stok, String w) throws Exception {
    return (stok.nextToken() == stok.TT_WORD && stok.sval.equals(w));
  }

  /**
   * Clears the bar, reads items, and adds the trailing blank only for an editable container. It
   * returns the first item; if nothing was read and no blank was added, elementAt(0) throws.
   */
  public EditableMenuItem load(StreamTokenizer stok, MenuDesignerContainer container) throws Exception {
    empty();
    loadItems(stok, container);

    if (container != null && !container.isReadOnly())
      insertBlank();
    setPositions();
    return (EditableMenuItem) items.elementAt(0);
  }

  /**
   * Builds one top-level item per child node. Each item's popup is built from that same child
   * node, so the child's children become popup entries. It returns null.
   */
  public EditableMenuItem construct(MenuDesignerContainer container, MenuNode node) {
    EditMenuItem sub;
    EditMenuItem parent;

    menuNode = node;
    // Registration goes through the field `container`, while the children are built with the
    // `container` parameter.
    this.container.register(this, node);

    empty();
    for (Enumeration e = node.children(); e.hasMoreElements(); ) {
      node = (MenuNode) e.nextElement();
      parent = sub = new EditMenuItem(null, this);
      sub.construct(container, node);
      sub.bind(null, this, true);
      items.addElement(sub);
      sub.popup = new EditPopupMenu(sub, this);
      addComponent((Component) sub.popup);

      add(sub);
      sub.popup.construct(container, node);
    }
    setPositions();
    return null;
  }

  /**
   * Writes two spaces per level, a header of resource 52 followed by " {", then one line per
   * labelled item (resource 53 and the quoted label) followed by its popup at level+1. Items with
   * a null label are skipped.
   */
  public void save(PrintWriter writer, int level) throws Exception {
    int i;
    EditMenuItem item;
    EditPopupMenu popup;

    for (i = 0; i < level; i++)
      writer.print("  ");
    writer.println(MenuResources.getResource(52) + " {");
    for (Enumeration e = items.elements(); e.hasMoreElements(); ) {
      item = (EditMenuItem) e.nextElement();
      if (item.label == null)
        continue;
      for (i = 0; i < level + 1; i++)
        writer.print("  ");
      writer.println(MenuResources.getResource(53) + " " + "\"" + item.label + "\"");

      popup = (EditPopupMenu) item.popup;
      if (popup != null)
        popup.save(writer, level + 1);
    }
    for (i = 0; i < level; i++)
      writer.print("  ");
    writer.println("}");
  }

  /**
   * Errors from trash are ignored so every item is processed before the list is cleared.
   */
  public void empty() {
    EditMenuItem item;

    for (int i = 0; i < items.size(); i++) {
      item = (EditMenuItem) items.elementAt(i);
      item.setVisible(false);
      try {
        item.trash();
      } catch (Exception ex) {
      }
    }
    items.removeAllElements();
  }

  public void blank() {
    empty();
    insertBlank();
  }

  public void addPopupItem(EditableMenuItem item) {
  }

  /**
   * Delete the specified item from this menu.
   */
  public void deleteItem(EditableMenuItem item, boolean change) {
    int index = items.indexOf(item);

    if (index == -1)
      return;
    if (items.size() > 1 && index != (items.size() - 1)) {
      remove(item.getComponent());
      items.removeElement(item);
      item = (EditMenuItem) items.elementAt(index);
      setPositions();
      container.select(item, change);
      repaint();
    }
  }

  /**
   * Returns null when beforeItem is not in the bar. Otherwise the new item takes beforeItem's
   * index, pushing it right, gets a popup with a blank entry, and is selected.
   */
  EditMenuItem insertEditItem(EditableMenuItem beforeItem) {
    EditMenuItem item;
    int index = items.indexOf(beforeItem);

    if (index != -1) {
      item = new EditMenuItem(null, this);
      item.bind(null, this, true);
      add(item);
      items.insertElementAt(item, index);
      item.popup = new EditPopupMenu(item, this);
      item.popup.insertBlank();
      addComponent(item.popup.getComponent());
      setPositions();
      repaint();
      container.select(item, true);
      return item;
    }
    return null;
  }

  /**
   * Insert a new item before beforeItem
   * @param beforeItem EditableMenuItem
   */
  public void insertItem(EditableMenuItem beforeItem) {
    EditMenuItem item;

    // The event is sent only when an item was actually inserted.
    if ((item = insertEditItem(beforeItem)) != null)
      notify(new MenuBarItemEvent(this, item, (EditMenuItem) beforeItem));
  }

  public void insertRadioItem(EditableMenuItem item) {
  }

  /**
   * Called from an item when editing is finished.
   */
  public void endEdit(EditableMenuItem item) {
    // After an edit ends, a new trailing blank is added if the last item was filled in.
    insertBlank();
  }

  public void calcSize(Component child) {
    setPositions();
  }

  public void addItem(Component child) {
  }

  public void removeComponent(Component component) {
    container.removeComponent(component);
  }

  public void addComponent(Component component) {
    container.addComponent(component);
  }

  public EditableMenuItem getSelection() {
    return container.getSelection();
  }

  /**
   * Climbs from the selection to its top-level ancestor and selects the next top-level item; at
   * the last item nothing happens.
   */
  public void goRight() {
    EditMenuItem selection;
    EditMenuItem parent;

    parent = selection = (EditMenuItem) getSelection();
    while (parent.parent != null)
      parent = parent.parent;

    if (parent != null && items.contains(parent)) {
      int index = items.indexOf(parent);

      if (index < items.size() - 1)
        select((EditableMenuItem) items.elementAt(index + 1), true);
    }
  }

  /**
   * Same climb as goRight, selecting the previous top-level item; at the first item nothing
   * happens.
   */
  public void goLeft() {
    EditMenuItem selection;
    EditMenuItem parent;

    parent = selection = (EditMenuItem) getSelection();
    while (parent.parent != null)
      parent = parent.parent;

    if (parent != null && items.contains(parent)) {
      int index = items.indexOf(parent);

      if (index > 0)
        select((EditableMenuItem) items.elementAt(index - 1), true);
    }
  }

  /**
   * Focuses the popup of the selection's top-level ancestor, passing false for `top`.
   */
  public void goDown(boolean validatesEdit) {
    EditableMenuItem selection;
    EditMenuItem parent;

    parent = (EditMenuItem) (selection = getSelection());
    while (parent.parent != null)
      parent = parent.parent;
    if (parent.popup != null)
      parent.popup.setFocus(false);
  }

  /**
   * Focuses the selected item's own popup, passing true for `top`.
   */
  public void goUp() {
    EditableMenuItem selection;

    selection = getSelection();
    if (selection != null && selection.getPopup() != null)
      selection.getPopup().setFocus(true);
  }

  /**
   * Makes sure a trailing blank exists before the container changes the selection.
   */
  public void select(EditableMenuItem item, boolean direction) {
    insertBlank();
    container.select(item, direction);
  }

  /**
   * Lays out items left to right from x=2 (3 when read-only) with a 4-pixel gap. Each height is
   * capped at the bar height and centred, but never placed above y=2. For example, with bar height
   * 26, items 16 high and widths 40 and 50, both sit at y=5 and x=2 and x=46. Each item's popup is
   * then repositioned.
   */
  public void setPositions() {
    Enumeration e = items.elements();
    EditMenuItem mitem;
    Dimension menuSize = getPreferredSize();
    Dimension d;
    int x = 2;

    if (readOnly)
      x++;
    while (e.hasMoreElements()) {
      mitem = (EditMenuItem) e.nextElement();
      d = mitem.getPreferredSize();
      d.height = Math.min(menuSize.height, d.height);
      mitem.setBounds(x, Math.max(2, (menuSize.height - d.height) / 2), d.width, d.height);
      x += d.width + 4;
      mitem.positionPopup();
    }
    setSize(menuSize.width, menuSize.height);
  }

  public void doLayout() {
    Component components[];

    // Items are placed first, then every child container is laid out and every other child is
    // repainted.
    setPositions();
    components = getComponents();
    for (int i = 0; i < components.length; i++) {
      if (components[i] instanceof Container)
        ((Container) components[i]).doLayout();
      else
        components[i].repaint();
    }
  }

  /**
   * Height is the tallest line height of the bar's font and any JComponent child's font, measured
   * on an empty string, plus 10; a 16-pixel line gives a height of 26.
   */
  public Dimension getPreferredSize() {
    int w, h;

    String s = "";
    FontRenderContext frc = new FontRenderContext(null, false, false);

    h = (int) getFont().getLineMetrics(s, 0, s.length(), frc).getHeight();
    Component components[] = getComponents();

    for (int i = 0; i < components.length; i++)
      if (components[i] instanceof JComponent)
        h = Math.max(h, (int) ((JComponent) components[i]).getFont().getLineMetrics(s, 0, s.length(),
            frc).getHeight());
    h += 10;

    // The menu bar spans the full screen width.
    w = Toolkit.getDefaultToolkit().getScreenSize().width;
    return (new Dimension(w, h));
  }

  public void paint(Graphics g) {
    super.paint(g);
  }

  public MenuDesignerContainer getContainer() {
    return container;
  }

  public void setSubcomponent(MenuNode node) {
    menuNode = node;
  }

  public MenuNode getMenuNode() {
    return menuNode;
  }

  /**
   * Creates a node of type 1 and adds each item's model as a child. The bar is registered under
   * its existing menuNode, not under the new node.
   */
  public MenuNode makeModel(MenuModelBuilder tree) {
    MenuNode node = tree.createNode(1);
    container.register(this, menuNode);
    for (Enumeration e = items.elements(); e.hasMoreElements(); ) {
      EditMenuItem item = (EditMenuItem) e.nextElement();
      node.add(item.makeModel(tree));
    }
    setPositions();
    return node;
  }

  /**
   * Detaches from the old container, adopts the new one's read-only flag, and rebinds every item,
   * adding its popup to the new container.
   */
  public void bind(MenuDesignerElement parent, MenuDesignerContainer container, boolean fromComponent) {
    if (this.container != null)
      this.container.removeComponent(this);
    this.container = container;
    if (container != null) {
      readOnly = container.isReadOnly();
      container.addComponent(this);
    }

    for (Enumeration e = items.elements(); e.hasMoreElements(); ) {
      EditMenuItem item = (EditMenuItem) e.nextElement();
      item.bind(null, this, true);
      addComponent((Component) item.getPopup());
    }
    setPositions();
  }

  /**
   * Without a node, the container's font is used, or the panel's own if there is no container.
   * With a node, its "font" property is used and cached, and the container's font is the fallback
   * when neither is set.
   */
  public Font getFont() {
    if (menuNode == null && container != null) {
      return container.getFont();
    } else if (menuNode == null) {
      return super.getFont();
    }
    CmtPropertyState state = menuNode.getSubcomponent().getPropertyState("font");
    if (state != null) {
      font = (Font) state.getValue();
    }

    return font == null ? container.getFont() : font;
  }

  /**
   * Hides each item's popup; the argument true is passed to each popup's hideAll.
   */
  public void hideAll() {
    for (Enumeration e = items.elements(); e.hasMoreElements(); ) {
      EditMenuItem item = (EditMenuItem) e.nextElement();
      if (item.popup != null)
        item.popup.hideAll(true);
    }
  }

  public EditableMenuItem getParentItem() {
    return null;
  }

  public void setSelected(boolean selected, EditableMenuItem item, boolean focus) {
    // Reselects the current selection, which also makes sure a trailing blank exists.
    select(getSelection(), focus);
    if (item != null && item != this && !item.isToplevel()) {
    }
  }

  /**
   * A null layout is needed because setPositions places every child by hand.
   */
  public EditMenuBar(MenuDesignerContainer container) {
    this.container = container;
    if (container != null)
      readOnly = container.isReadOnly();
    setLayout(null);
    setDoubleBuffered(false);
  }

  /**
   * Copies only the items whose clone and clone popup are non-null. Each copy gets a clone of the
   * original's popup and is added to the container. menuNode and readOnly are not copied, and the
   * new bar starts hidden.
   */
  public EditMenuBar(EditMenuBar menubar) {
    EditMenuItem item;
    EditMenuItem copy;

    container = menubar.container;
    font = menubar.font;
    setLayout(null);
    for (Enumeration e = menubar.items.elements(); e.hasMoreElements(); ) {
      item = (EditMenuItem) e.nextElement();
      copy = (EditMenuItem) item.clone();
      if (copy != null && copy.popup != null) {
        items.addElement(copy);
        copy.bind(null, this, true);
        copy.popup = (MenuPopupDesigner) item.popup.clone();
        addComponent((Component) copy.popup);
        add(copy);
      }
    }
    setVisible(false);
  }
}
