package com.borland.primetime.util;

import java.util.ResourceBundle;

class UtilResources {

  /**
   * The bundle is loaded once, when the class loads. Strings are then looked up by integer index.
   */
  static final StringArrayResourceBundle bundle =
      (StringArrayResourceBundle) ResourceBundle.getBundle("com.borland.primetime.util.ResTable");

  /**
   * Throws ArrayIndexOutOfBoundsException for an index outside the bundle's array.
   */
  static String getString(int index) {
    return bundle.getString(index);
  }

}
