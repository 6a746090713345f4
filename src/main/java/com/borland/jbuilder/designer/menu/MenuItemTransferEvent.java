package com.borland.jbuilder.designer.menu;

/**
 * An item was inserted into a popup before beforeItem.
 */
class MenuItemTransferEvent extends MenuItemEvent {
	MenuPopupDesigner popup;
	/**
	 * Null when the item went at the end; applied as a JMenuItem.
	 */
	EditableMenuItem beforeItem;

	public String toString() {
		String id = "";
		id += getID();
		id += " " + getType() + " INSERT BEFORE:" + beforeItem;
		return id;
	}

	MenuItemTransferEvent(MenuPopupDesigner popup, EditableMenuItem item, EditableMenuItem beforeItem) {
		super(item);
		this.popup = popup;
		this.beforeItem = beforeItem;
	}
}
