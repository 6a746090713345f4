// Stands in for the maker's com.borland.dx.dataset.StatusListener (library not available): receives StatusEvents.
package com.borland.dx.dataset;

import java.util.EventListener;

public interface StatusListener extends EventListener {
  void statusMessage(StatusEvent e);
}
