// Stands in for the maker's com.borland.dbtools.common.DualListEvent (library not available):
// tells that items moved between the two lists of a DualLists.
package com.borland.dbtools.common;

import java.util.EventObject;

public class DualListEvent extends EventObject {
  Object[] items;
  boolean toSelected;

  public DualListEvent(Object source, Object[] items, boolean toSelected) {
    super(source);
    this.items = items;
    this.toSelected = toSelected;
  }

  public Object[] getItems() { return items; }
  public boolean isToSelected() { return toSelected; }
}
