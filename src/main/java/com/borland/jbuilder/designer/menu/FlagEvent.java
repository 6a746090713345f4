/*
 * Pairs a menu item with one boolean value given at construction.
 */
package com.borland.jbuilder.designer.menu;

class FlagEvent extends MenuItemEvent {
	boolean value;

	FlagEvent(EditableMenuItem item, boolean value) {
		super(item);
		this.value = value;
	}
}
