package com.borland.jbuilder.designer.menu;

/**
 * An item of the menu designer's view (a menu, a menu item or a separator) as its containers and
 * the events see it.
 */
public interface EditableMenuItem extends MenuDesignerElement {
}
