/*
 * Menu item event whose debug text is the hex hash, the kind and NEW.
 */
package com.borland.jbuilder.designer.menu;

class NewItemEvent extends MenuItemEvent {
	public String toString() {
		String id = "";
		id += getID();
		id += " " + getType() + " NEW";
		return id;
	}

	NewItemEvent(EditableMenuItem item) {
		super(item);
	}
}
