/*
 * Adds to the designer element contract access to the backing MenuNode, deleting the popup for an
 * item, and hiding everything.
 */
package com.borland.jbuilder.designer.menu;

interface MenuPopupDesigner extends MenuDesignerElement {
	public MenuNode getMenuNode();

	public void setMenuNode(MenuNode menuNode);

	public void setPositions();

	public void deletePopup(EditableMenuItem item);

	public void insertBlank();

	public void hideAll(boolean hide);

	public void setVisible(boolean visible);

	public void move(int x, int y);
}
