/*
 * Hosts a read-only preview of a menu element in a null-layout panel. showMenu clones the element
 * and wraps it in a menu bar or a popup added to this panel. Hit testing delegates to that menu,
 * and select tracks a single selected item. Editing, navigation and template callbacks do nothing,
 * and isReadOnly returns true. The shared state is the current menu and the selected item.
 * setVisible(true) trashes any current menu, so showMenu has to be called after the panel is
 * shown.
 */
package com.borland.jbuilder.designer.menu;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class PreviewPanel extends JPanel implements MenuDesignerContainer
{
	public EditableMenuItem itemAt(int x, int y)
	{
		// Requires a menu set by showMenu that also implements MenuDesignerContainer.
		return ((MenuDesignerContainer)menu).itemAt(x, y);
	}

	public EditableMenuItem hitTest(int x, int y)
	{
		return itemAt(x, y);
	}

	public boolean isDeletable(EditableMenuItem item)
	{
		// Nothing in the preview may be deleted.
		return false;
	}

	public int messageBox(String message, String title, int options)
	{
		// No dialog is shown; the caller always receives 0.
		return 0;
	}

	public JTextField getTextField(EditMenuItem item)
	{
		return null;
	}

	public void register(Object source, MenuNode node)
	{
	}

	public void notify(MenuEvent event)
	{
	}

	public boolean isReadOnly()
	{
		return true;
	}

	public void saveTemplate(EditableMenuItem item)
	{
		return;
	}

	public void insertTemplate(EditableMenuItem item)
	{
		return;
	}

	public void importItem(EditableMenuItem item, EditableMenuItem other, boolean under)
	{
		return;
	}

	public void deletePopup(EditableMenuItem item)
	{
		return;
	}

	public void moveItem(EditableMenuItem item, EditableMenuItem other, boolean under)
	{
		return;
	}

	public void insertSeperator(EditableMenuItem item)
	{
		return;
	}

	/**
	 * The factory methods still build real items bound to the given container, unlike the no-op
	 * editing callbacks.
	 */
	public EditableMenuItem createEditMenuItemSeperator(EditableMenuItem item, MenuDesignerContainer container)
	{
		return new EditMenuItemSeperator(item, container);
	}

	public EditableMenuItem createEditMenuItem(EditableMenuItem item, MenuDesignerContainer container)
	{
		return new EditMenuItem(item, container);
	}

	public MenuPopupDesigner createEditPopupMenu(EditableMenuItem item, MenuDesignerContainer container)
	{
		return new EditPopupMenu(item, container);
	}

	public void addPopupItem(EditableMenuItem item)
	{
		return;
	}

	public void deleteItem(EditableMenuItem item, boolean children)
	{
		return;
	}

	public void insertRadioItem(EditableMenuItem item)
	{
		return;
	}

	public void insertItem(EditableMenuItem item)
	{
		return;
	}

	public void endEdit(EditableMenuItem item)
	{
		return;
	}

	public void calcSize(Component component)
	{
		return;
	}

	public void addItem(Component component)
	{
		return;
	}

	public EditableMenuItem getSelection()
	{
		return selectedItem;
	}

	public void removeComponent(Component component)
	{
		remove(component);
		return;
	}

	public void addComponent(Component component)
	{
		// Index 0 puts the new component first in child order, which Swing paints on top of its
		// siblings.
		add(component, 0);
		return;
	}

	public void goRight()
	{
		return;
	}

	public void goLeft()
	{
		return;
	}

	public void goDown(boolean popup)
	{
		return;
	}

	public void goUp()
	{
		return;
	}

	public void select(EditableMenuItem item, boolean requestFocus)
	{
		// The old item is deselected, with the new item passed, before the new one is selected,
		// with the old item passed. The cast means item must be an EditMenuItem or null.
		if(item != selectedItem)
		{
			if(selectedItem != null)
				selectedItem.setSelected(false, item, false);
            EditMenuItem previous = selectedItem;
			selectedItem = (EditMenuItem)item;
			if(selectedItem != null)
				selectedItem.setSelected(true, previous, requestFocus);
		}
		// Focus is requested even when the item was already selected.
		if(item != null && requestFocus)
			item.getComponent().requestFocus();
		return;
	}

	public MenuDesignerContainer getTopContainer()
	{
		return null;
	}

	public void setVisible(boolean visible)
	{
		// Showing the panel discards any menu left from an earlier preview.
		if(visible)
		{
			if(menu != null)
				menu.trash();
			menu = null;
		}
		super.setVisible(visible);
	}

	void showMenu(MenuDesignerElement element, boolean asMenuBar)
	{
		// The previous menu is hidden and trashed first, so at most one preview exists.
		if(menu != null)
		{
			menu.setVisible(false);
			menu.trash();
			menu = null;
		}
		if(element != null)
			if(asMenuBar)
			{
				// A plain EditMenuItem is wrapped in a new EditMenuBar; any other element is
				// cloned whole and bound to this panel.
				if(element instanceof EditMenuItem)
				{
					menu = new EditMenuBar(this);
					addComponent(menu.getComponent());
					((EditMenuBar)menu).moveItem((EditableMenuItem)element.clone(), null, false);
				} else
				{
					menu = (MenuDesignerElement)element.clone();
					addComponent((Component)menu);
					menu.bind(null, this, true);
				}
				menu.move(0, 0);
			} else
			{
				// Popup mode imports the cloned element into a new popup placed at offset 10,10.
				menu = new EditPopupMenu(null, this);
				addComponent(menu.getComponent());
				((EditPopupMenu)menu).importItem(null, (EditableMenuItem)element.clone(), false);
				menu.move(10, 10);
			}
		// A null element leaves menu null, so nothing is shown.
		if(menu != null)
		{
			menu.removeBlankItems();
			menu.setFocus(false);
			menu.setVisible(true);
		}
	}

	PreviewPanel()
	{
		// With no layout manager, move() places the menu at absolute panel coordinates.
		setLayout(null);
	}

 	MenuDesignerElement menu;
	EditMenuItem selectedItem;
}
