package com.borland.jbuilder.designer.menu;

/**
 * A change made in the menu designer's view, sent up to the top container, which applies it to
 * the model.
 */
interface MenuEvent {
}
