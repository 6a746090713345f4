package com.borland.primetime.ide;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * The bundle is loaded once, on first use, and shared. The cast fails if the bundle is another
 * kind.
 */
class IdeStrings {

  /**
   * Reads the same ide ResTable as ResourceStrings, by integer index.
   */
  static final StringArrayResourceBundle bundle =
      (StringArrayResourceBundle) ResourceBundle.getBundle("com.borland.primetime.ide.ResTable");

  static String get(int index) {
    return bundle.getString(index);
  }

}
