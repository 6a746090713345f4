package com.borland.jbuilder.designer.menu;

import java.awt.Dimension;
import java.awt.Rectangle;

/**
 * An item of the menu designer's view (a menu, a menu item or a separator) as its containers and
 * the events see it.
 */
public interface EditableMenuItem extends MenuDesignerElement {
	public boolean isBlank();
	public boolean isToplevel();
	public boolean isItemEnabled();
	public String getLabel();
	public void setLabel(String label);
	/**
	 * The model node this item stands for; null until the item is added to the model, and set back
	 * to null once it is deleted from it.
	 */
	public MenuNode getMenuNode();
	public void setMenuNode(MenuNode node);
	public MenuDesignerContainer getContainer();
	public MenuPopupDesigner getPopup();
	public MenuPopupDesigner addPopup(boolean notify, boolean focusFirst);
	public void removePopup();
	public void deletePopup(EditableMenuItem item);
	public MenuNode makeModel(MenuModelBuilder builder);

	// the component's own
	public Rectangle getBounds();
	public Dimension getPreferredSize();
	public void reshape(int x, int y, int width, int height);
}
