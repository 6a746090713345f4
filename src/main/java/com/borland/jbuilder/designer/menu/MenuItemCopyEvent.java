package com.borland.jbuilder.designer.menu;

/**
 * A radio button item was inserted into a popup before beforeItem.
 */
class MenuItemCopyEvent extends MenuItemEvent {
	MenuPopupDesigner popup;
	/**
	 * Null when the item went at the end. Applied as a JRadioButtonMenuItem.
	 */
	EditableMenuItem beforeItem;

	public String toString() {
		String id = "";
		id += getID();
		id += " " + getType() + " INSERT RADIO BEFORE:" + beforeItem;
		return id;
	}

	MenuItemCopyEvent(MenuPopupDesigner popup, EditableMenuItem item, EditableMenuItem beforeItem) {
		super(item);
		this.popup = popup;
		this.beforeItem = beforeItem;
	}
}
