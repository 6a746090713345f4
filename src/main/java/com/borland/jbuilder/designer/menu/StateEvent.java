/*
 * Menu item event carrying a single boolean value fixed when it is created.
 */
package com.borland.jbuilder.designer.menu;

class StateEvent extends MenuItemEvent {
	boolean value;

	StateEvent(EditableMenuItem item, boolean value) {
		super(item);
		this.value = value;
	}
}
