// Stands in for the maker's com.borland.dbtools.common.DualListEventListener (library not available): hears of DualListEvents.
package com.borland.dbtools.common;

import java.util.EventListener;

public interface DualListEventListener extends EventListener {
  void dualListItemMoved(DualListEvent e);
}
