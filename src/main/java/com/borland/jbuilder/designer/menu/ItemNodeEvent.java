/*
 * Menu event pairing an editable menu item with a menu tree node.
 */
package com.borland.jbuilder.designer.menu;

class ItemNodeEvent implements MenuEvent {
	EditableMenuItem item;
	MenuNode node;

	public ItemNodeEvent(EditableMenuItem menuItem, MenuNode menuNode) {
		item = menuItem;
		node = menuNode;
	}
}
