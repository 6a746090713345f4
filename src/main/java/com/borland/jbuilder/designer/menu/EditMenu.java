/*
 * Reads one top-level menu entry from a token stream: a quoted label is required, then a new popup
 * reads the entry's contents and lays out its children; any other first token raises an exception.
 */
package com.borland.jbuilder.designer.menu;

import java.io.StreamTokenizer;

public class EditMenu extends EditMenuItem {

  public EditableMenuItem load(StreamTokenizer stok, MenuDesignerContainer container) throws Exception {
    if (stok.nextToken() == '"') {
      label = stok.sval;
      popup = new EditPopupMenu(this, this.container);
      popup.load(stok, container);
      popup.setPositions();
      return this;
    }
    throw new Exception("Name expected ");
  }


  public EditMenu(EditableMenuItem parent, MenuDesignerContainer container) {
    super(parent, container);
  }

  public EditMenu(EditMenu item) {
    super(item);
  }
}
