// Stands in for the maker's com.borland.dx.dataset.ResponseListener (library not available): answers ResponseEvents.
package com.borland.dx.dataset;

import java.util.EventListener;

public interface ResponseListener extends EventListener {
  void response(ResponseEvent e);
}
