/*
 * Loads the ResTable bundle once, when the class loads, and looks up its strings by integer id.
 */
package com.borland.primetime.util;

import java.util.ResourceBundle;

class ResourceStrings {
  static final StringArrayResourceBundle bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.primetime.util.ResTable");

  static String getString(int id) {
    return bundle.getString(id);
  }
}
