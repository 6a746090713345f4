/*
 * Pairs an item with a popup designer; its text ends in NEW and leaves the popup out.
 */
package com.borland.jbuilder.designer.menu;

class NewPopupEvent extends MenuItemEvent {
	MenuPopupDesigner popup;

	public String toString() {
		String id = "";
		id += getID();
		id += " " + getType() + " NEW";
		return id;
	}

	NewPopupEvent(MenuPopupDesigner popup, EditableMenuItem item) {
		super(item);
		this.popup = popup;
	}
}
