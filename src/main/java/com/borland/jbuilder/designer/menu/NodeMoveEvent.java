/*
 * Records an item with its source and target nodes and also captures the item's own menu node at
 * construction; a null item throws.
 */
package com.borland.jbuilder.designer.menu;

class NodeMoveEvent implements MenuEvent {
	EditableMenuItem item;
	MenuNode toNode;
	MenuNode fromNode;
	MenuNode menuNode;

	public NodeMoveEvent(EditableMenuItem item, MenuNode fromNode,
			MenuNode toNode) {
		this.item = item;
		menuNode = item.getMenuNode();
		this.fromNode = fromNode;
		this.toNode = toNode;
	}
}
