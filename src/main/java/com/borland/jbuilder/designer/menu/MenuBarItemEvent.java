package com.borland.jbuilder.designer.menu;

/**
 * A new menu was inserted into the menu bar before beforeItem.
 */
class MenuBarItemEvent extends MenuItemEvent {
	EditMenuBar menuBar;
	/**
	 * Null when the menu went at the end; addToModel then appends it.
	 */
	EditableMenuItem beforeItem;

	public String toString() {
		String id = "";
		id += getID();
		id += " " + getType() + " INSERT BEFORE:" + beforeItem;
		return id;
	}

	MenuBarItemEvent(EditMenuBar menuBar, EditableMenuItem item, EditableMenuItem beforeItem) {
		super(item);
		this.menuBar = menuBar;
		this.beforeItem = beforeItem;
	}
}
