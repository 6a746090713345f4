package com.borland.jbuilder.designer.inspector;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class ActionTextResources {
  /**
   * Loaded on first use; the cast fails if the bundle isn't a StringArrayResourceBundle.
   */
  static final StringArrayResourceBundle bundle =
      (StringArrayResourceBundle) ResourceBundle.getBundle("com.borland.jbuilder.designer.inspector.ResTable");
  static String getString(int index) {
    return bundle.getString(index);
  }

  /**
   * Same lookup as getString.
   */
  static String getText(int index) {
    return bundle.getString(index);
  }
}
