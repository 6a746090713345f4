/*
 * Pairs a menu item with a popup designer; toString gives the item's hex hash, MENU or MENUITEM,
 * and the popup.
 */
package com.borland.jbuilder.designer.menu;

class CreatePopupEvent extends MenuItemEvent {
	MenuPopupDesigner popup;

	public String toString() {
		String id = "";
		id += getID();
		id += " " + getType() + " CREATE POPUP:" + popup;
		return id;
	}

	public CreatePopupEvent(EditableMenuItem item, MenuPopupDesigner popup) {
		super(item);
		this.popup = popup;
	}
}
