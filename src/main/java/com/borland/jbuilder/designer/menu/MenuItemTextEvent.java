package com.borland.jbuilder.designer.menu;

/**
 * The label of an item was edited.
 */
class MenuItemTextEvent extends MenuItemEvent {
  public MenuItemTextEvent(EditableMenuItem item) {
    // The new label is read from the item when the event is applied.
    super(item);
  }
}
