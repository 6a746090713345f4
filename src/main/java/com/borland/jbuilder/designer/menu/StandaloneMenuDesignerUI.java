package com.borland.jbuilder.designer.menu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.util.HashMap;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The top container of the menu designer: the surface with the edited menu bar, the toolbar, the
 * selection and the commands. The items send their changes up as events (notify), which this
 * class leaves to its subclass.
 */
public class StandaloneMenuDesignerUI extends JPanel implements MenuDesignerCommands {
  RootPanel rootPanel = new RootPanel();
  ToolBar toolBar;
  EditMenuBar menuBar;
  EditableMenuItem selection;
  /**
   * One hidden field on the surface, handed to every item for in-place editing.
   */
  JTextField textField = new JTextField();
  /**
   * View object to model node; emptied with every new menu bar.
   */
  HashMap nodes = new HashMap();
  boolean readOnly;
  String docPath;

  public StandaloneMenuDesignerUI() {
    super(new BorderLayout());
    toolBar = new ToolBar(this);
    add(new JScrollPane(rootPanel), BorderLayout.CENTER);
    textField.setVisible(false);
    rootPanel.add(textField);
  }

  /** The keys of the surface go to the selected item. */
  public void processKeyEvent(KeyEvent event) {
    // The key is sent again with the selection as its source. One that already came from the
    // selection is handled here, so it cannot loop.
    if (selection instanceof Component && selection != event.getSource())
      ((Component)selection).dispatchEvent(new KeyEvent((Component)selection, event.getID(), event.getWhen(),
          event.getModifiers(), event.getKeyCode(), event.getKeyChar()));
    else
      super.processKeyEvent(event);
  }

  /** Shows a new, empty menu bar. */
  void showMenuBar(EditMenuBar bar) {
    // nodes and the selection refer to the old bar's items, so they go with it.
    if (menuBar != null)
      rootPanel.remove(menuBar);
    menuBar = bar;
    nodes.clear();
    selection = null;
    if (bar != null) {
      rootPanel.add(bar);
      // The bar sits at the surface's top-left corner.
      bar.move(0, 0);
    }
    rootPanel.revalidate();
    rootPanel.repaint();
  }

  // ---- MenuDesignerContainer

  public MenuDesignerContainer getTopContainer() {
    return this;
  }

  public boolean isDeletable(EditableMenuItem item) {
    // Blank items are never deletable, and nothing is in read-only mode.
    return item != null && !item.isBlank() && !readOnly;
  }

  public int messageBox(String msg, String caption, int options) {
    return JOptionPane.showConfirmDialog(this, msg, caption, options);
  }

  public JTextField getTextField(EditMenuItem item) {
    return textField;
  }

  /** The item at the point of the surface, if any. */
  public EditableMenuItem itemAt(int x, int y) {
    Component c = SwingUtilities.getDeepestComponentAt(rootPanel, x, y);
    // Walks up from the deepest component to the first menu item, stopping at the surface; empty
    // surface gives null.
    while (c != null && c != rootPanel && !(c instanceof EditableMenuItem))
      c = c.getParent();
    return c instanceof EditableMenuItem ? (EditableMenuItem)c : null;
  }

  public EditableMenuItem hitTest(int x, int y) {
    return itemAt(x, y);
  }

  public void register(Object key, MenuNode node) {
    nodes.put(key, node);
  }

  public void notify(MenuEvent e) {
  }

  public EditableMenuItem createEditMenuItemSeperator(EditableMenuItem item, MenuDesignerContainer container) {
    return new EditMenuItemSeperator(item, container);
  }

  public EditableMenuItem createEditMenuItem(EditableMenuItem item, MenuDesignerContainer container) {
    return new EditMenuItem(item, container);
  }

  public MenuPopupDesigner createEditPopupMenu(EditableMenuItem item, MenuDesignerContainer container) {
    return new EditPopupMenu(item, container);
  }

  public void saveTemplate(EditableMenuItem item) {
  }

  public void insertTemplate(EditableMenuItem item) {
  }

  public boolean isReadOnly() {
    return readOnly;
  }

  public void importItem(EditableMenuItem srcItem, EditableMenuItem destItem, boolean under) {
    // Passed on only to another container; this one's own method would call itself again without
    // end.
    if (destItem != null && destItem.getContainer() != this)
      destItem.getContainer().importItem(srcItem, destItem, under);
  }

  public void moveItem(EditableMenuItem sourceItem, EditableMenuItem targetItem, boolean under) {
    if (targetItem != null && targetItem.getContainer() != this)
      targetItem.getContainer().moveItem(sourceItem, targetItem, under);
  }

  public void deletePopup(EditableMenuItem item) {
    item.removePopup();
  }

  public void deleteItem(EditableMenuItem item, boolean children) {
    if (item != null && item.getContainer() != this)
      item.getContainer().deleteItem(item, children);
  }

  public void insertSeperator(EditableMenuItem item) {
    if (item != null && item.getContainer() != this)
      item.getContainer().insertSeperator(item);
  }

  public void insertItem(EditableMenuItem item) {
    if (item != null && item.getContainer() != this)
      item.getContainer().insertItem(item);
  }

  public void endEdit(EditableMenuItem item) {
    rootPanel.repaint();
  }

  /** The new item's menus open, and those of the old one close. */
  public void select(EditableMenuItem item, boolean select) {
    EditableMenuItem previous = selection;
    // The old selection loses focus unless it is the same item.
    if (selection != null && selection != item)
      selection.setFocus(false);
    // Deselecting leaves nothing selected.
    selection = select ? item : null;
    if (item != null)
      item.setFocus(select);
    if (item != null && select)
      ((EditMenuItem)item).setSelected(true, previous, false);
    updateToolBar();
  }

  public EditableMenuItem getSelection() {
    return selection;
  }

  public void calcSize(Component item) {
    // No layout manager, so each item is sized to its preferred size here.
    item.setSize(item.getPreferredSize());
  }

  public void addItem(Component item) {
    rootPanel.add(item);
  }

  public void removeComponent(Component item) {
    if (item != null)
      rootPanel.remove(item);
  }

  public void addComponent(Component item) {
    if (item != null)
      rootPanel.add(item, 0);
  }

  public void goRight() {
    if (menuBar != null)
      menuBar.goRight();
  }

  public void goLeft() {
    if (menuBar != null)
      menuBar.goLeft();
  }

  public void goDown(boolean popup) {
    if (menuBar != null)
      menuBar.goDown(popup);
  }

  public void goUp() {
    if (menuBar != null)
      menuBar.goUp();
  }

  // ---- MenuDesignerCommands

  public void updateToolBar() {
  }

  public void setDocPath(String path) {
    docPath = path;
  }

  public String getDocpath() {
    return docPath;
  }

  public void saveTemplate() {
    saveTemplate(selection);
  }

  public void deleteTemplate() {
  }

  public void insertTemplate() {
    insertTemplate(selection);
  }

  /** Deletes the selected item from the model (as its own Delete does), then from the view. */
  public void deleteItem() {
    if (isDeletable(selection)) {
      // The model loses the item first through its own delete, then the view through the
      // container.
      if (selection instanceof EditMenuItem)
        ((EditMenuItem)selection).delete(true, true);
      deleteItem(selection, true);
    }
  }

  public void addPopup() {
    // An item has at most one popup.
    if (selection != null && !readOnly && selection.getPopup() == null)
      selection.addPopup(true, true);
  }

  public void insertSeperator() {
    if (selection != null && !readOnly)
      insertSeperator(selection);
  }

  public void insertItem() {
    if (selection != null && !readOnly)
      insertItem(selection);
  }

  public void insertRadioItem() {
    if (selection instanceof EditMenuItem && !readOnly)
      ((EditMenuItem)selection).insertRadioItem();
  }

  public void toggleEnable() {
    if (selection instanceof EditMenuItem && !readOnly)
      ((EditMenuItem)selection).toggleEnable();
  }

  public void toggleCheck() {
    if (selection instanceof EditMenuItem && !readOnly)
      ((EditMenuItem)selection).toggleCheck();
  }

  public MenuDesignerElement newPopup() {
    return null;
  }

  public MenuDesignerElement newMenu() {
    // Replaces the shown bar, clearing the selection and nodes.
    EditMenuBar bar = new EditMenuBar(this);
    showMenuBar(bar);
    return bar;
  }

  public MenuDesignerElement newDoc() {
    return newMenu();
  }

  public void saveDocAs() {
    // Nothing to save without a menu bar.
    if (menuBar != null)
      new Saver(JOptionPane.getFrameForComponent(this), this, menuBar);
  }

  public void saveDoc() {
    saveDocAs();
  }

  public void openDoc() {
    // docPath may still be null when no path was set.
    new Loader(JOptionPane.getFrameForComponent(this), this, menuBar, docPath);
  }
}
