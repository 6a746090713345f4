package com.borland.primetime.printer;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class PageLayoutStrings {

  /**
   * Reads the same printer ResTable as ResourceStrings, by integer index.
   */
  static final StringArrayResourceBundle bundle =
      (StringArrayResourceBundle) ResourceBundle.getBundle("com.borland.primetime.printer.ResTable");

  /**
   * Gives the same text as ResourceStrings.get for the same index, as both read one bundle name.
   */
  static String get(int index) {
    return bundle.getString(index);
  }

}
