/*
 * Holds the package's string table, loaded once when the class initializes. getString returns the
 * entry at the given index of that bundle.
 */
package com.borland.primetime.ui;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class UiStrings {
  static final StringArrayResourceBundle bundle;

  static {
    bundle = (StringArrayResourceBundle) ResourceBundle.getBundle("com.borland.primetime.ui.ResTable");
  }

  static String getString(int index) {
    return bundle.getString(index);
  }
}
