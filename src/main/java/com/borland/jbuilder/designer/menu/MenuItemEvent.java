/*
 * Base for events about one editable menu item; subclasses build their toString text from getID,
 * which is the item's hex hash code in brackets, and getType.
 */
package com.borland.jbuilder.designer.menu;

class MenuItemEvent implements MenuEvent {
  public MenuItemEvent(EditableMenuItem editableMenuItem) {
    item = editableMenuItem;
  }

  public EditableMenuItem getItem() {
    return item;
  }

  public String getType() {
    return item.isToplevel() ? "MENU" : "MENUITEM";
  }

  public String getID() {
    return "[" + Integer.toHexString(item.hashCode()) + "]";
  }

  EditableMenuItem item;
}
