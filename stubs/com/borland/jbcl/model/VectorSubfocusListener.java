// Stands in for the maker's com.borland.jbcl.model.VectorSubfocusListener (library not available):
// told before the focused item changes (and may veto it), and after.
package com.borland.jbcl.model;

import com.borland.jb.util.VetoException;
import java.util.EventListener;

public interface VectorSubfocusListener extends EventListener {
  void subfocusChanging(VectorSubfocusEvent e) throws VetoException;

  void subfocusChanged(VectorSubfocusEvent e);
}
