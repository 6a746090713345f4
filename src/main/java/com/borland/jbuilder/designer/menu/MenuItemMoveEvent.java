package com.borland.jbuilder.designer.menu;

/**
 * A separator was inserted into a popup before beforeItem.
 */
class MenuItemMoveEvent extends MenuItemEvent {
	MenuPopupDesigner popup;
	/**
	 * Null when the separator went at the end; applied with a null type, which makes a separator.
	 */
	EditableMenuItem beforeItem;

	public String toString() {
		String id = "";
		id += getID();
		id += " " + getType() + " INSERT SEPARATOR BEFORE:" + beforeItem;
		return id;
	}

	MenuItemMoveEvent(MenuPopupDesigner popup, EditableMenuItem item, EditableMenuItem beforeItem) {
		super(item);
		this.popup = popup;
		this.beforeItem = beforeItem;
	}
}
