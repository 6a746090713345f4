/*
 * Contract for the pieces of the menu designer. It covers binding into a parent and container,
 * building an EditableMenuItem from a MenuNode, placement, visibility and focus, and handling
 * blank items. Loading goes through a tokenizer and saving through an indented writer.
 */
package com.borland.jbuilder.designer.menu;

import java.awt.Component;
import java.io.PrintWriter;
import java.io.StreamTokenizer;

interface MenuDesignerElement {
	public Object clone();

	public void bind(MenuDesignerElement parent, MenuDesignerContainer container, boolean toplevel);

	public Component getComponent();

	public EditableMenuItem construct(MenuDesignerContainer container, MenuNode menuNode);

	public void move(int x, int y);

	public void setVisible(boolean visible);

	public void setFocus(boolean focused);

	public void removeBlankItems();

	public void insertBlank();

	public void blank();

	public void trash();

	public EditableMenuItem load(StreamTokenizer tokenizer, MenuDesignerContainer container) throws Exception;

	public void save(PrintWriter writer, int indent) throws Exception;

	public void setPositions();

	public EditableMenuItem getParentItem();
}
