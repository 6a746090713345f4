package com.borland.jbuilder.cot.dm;

import java.util.ResourceBundle;

/**
 * Reads the messages of this package's ResTable by index.
 */
class DMMessages {
  /**
   * The bundle must be a StringArrayResourceBundle. getMessage casts it and throws
   * ClassCastException for any other kind.
   */
  static ResourceBundle res = ResourceBundle.getBundle("com.borland.jbuilder.cot.dm.ResTable");

  static String getMessage(int index) {
    return ((com.borland.primetime.util.StringArrayResourceBundle) res).getString(index);
  }
}
