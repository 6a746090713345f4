/*
 * Wraps a menu item in an event whose text reads hex hash, kind, then DELETED.
 */
package com.borland.jbuilder.designer.menu;

class DeletedEvent extends MenuItemEvent {
	public String toString() {
		String id = "";
		id += getID();
		id += " " + getType() + " DELETED";
		return id;
	}

	DeletedEvent(EditableMenuItem item) {
		super(item);
	}
}
