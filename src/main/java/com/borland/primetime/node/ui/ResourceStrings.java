package com.borland.primetime.node.ui;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class ResourceStrings {

  /**
   * Loaded once with the class; the cast fails if ResTable is not a StringArrayResourceBundle.
   */
  static final StringArrayResourceBundle bundle =
      (StringArrayResourceBundle) ResourceBundle.getBundle("com.borland.primetime.node.ui.ResTable");

  static String getString(int index) {
    return bundle.getString(index);
  }

}
