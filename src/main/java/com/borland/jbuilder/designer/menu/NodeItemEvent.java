/*
 * Holds an editable menu item and a menu node, and has fields only.
 */
package com.borland.jbuilder.designer.menu;

class NodeItemEvent implements MenuEvent {
	EditableMenuItem item;
	MenuNode node;

	public NodeItemEvent(EditableMenuItem menuItem, MenuNode menuNode) {
		item = menuItem;
		node = menuNode;
	}
}
