/*
 * A menu event that holds no fields and adds no behavior.
 */
package com.borland.jbuilder.designer.menu;

class EmptyMenuEvent implements MenuEvent {
	public EmptyMenuEvent() {
	}
}
