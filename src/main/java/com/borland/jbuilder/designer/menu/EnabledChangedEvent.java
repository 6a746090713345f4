/*
 * Menu item event whose text shows the item's enabled state as read when toString runs, not when
 * the event was built.
 */
package com.borland.jbuilder.designer.menu;

class EnabledChangedEvent extends MenuItemEvent {
	public String toString() {
		String id = "";
		id += getID();
		id += " " + getType() + " ENABLED changed -> ";
		id += item.isItemEnabled();
		return id;
	}

	EnabledChangedEvent(EditableMenuItem item) {
		super(item);
	}
}
