package com.borland.primetime.properties;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class Messages {

  /**
   * Loaded once, with the class. A bundle of any other type fails this cast with a
   * ClassCastException.
   */
  static final StringArrayResourceBundle bundle =
      (StringArrayResourceBundle) ResourceBundle.getBundle("com.borland.primetime.properties.ResTable");

  static String getString(int index) {
    return bundle.getString(index);
  }

}
