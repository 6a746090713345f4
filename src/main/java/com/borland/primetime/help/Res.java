package com.borland.primetime.help;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * Reads this package's string table.
 */
class Res {
  /**
   * The indexes are positions in ResTable's array. A missing bundle fails at class initialization.
   */
  static final StringArrayResourceBundle bundle =
      (StringArrayResourceBundle) ResourceBundle.getBundle("com.borland.primetime.help.ResTable");

  static String getString(int index) {
    return bundle.getString(index);
  }
}
