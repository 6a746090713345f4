// Stands in for the maker's com.borland.jb.util.StringArrayResourceBundle (library not available):
// a resource bundle over the array of strings a subclass fills in its constructor, read by position.
package com.borland.jb.util;

import java.util.Collections;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

public class StringArrayResourceBundle extends ResourceBundle {
  protected String[] strings;

  public String getString(int index) {
    return strings[index];
  }

  protected Object handleGetObject(String key) {
    try {
      int index = Integer.parseInt(key);
      return index >= 0 && index < strings.length ? strings[index] : null;
    }
    catch (NumberFormatException ex) {
      return null;
    }
  }

  public Enumeration getKeys() {
    Vector keys = new Vector();
    for (int i = 0; i < strings.length; i++) {
      keys.addElement(String.valueOf(i));
    }
    if (parent != null) {
      keys.addAll(Collections.list(parent.getKeys()));
    }
    return keys.elements();
  }
}
