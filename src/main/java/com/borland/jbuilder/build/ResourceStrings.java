package com.borland.jbuilder.build;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * Looks up strings by index in the ResTable resource bundle.
 */

class ResourceStrings {
  /**
   * The bundle is loaded once, when the class initializes. If ResTable is not a
   * StringArrayResourceBundle, the cast fails at that point.
   */
  static final StringArrayResourceBundle resourceBundle =
   (StringArrayResourceBundle)
   ResourceBundle.getBundle("com.borland.jbuilder.build.ResTable");

  static String getString(int i) {
    return resourceBundle.getString(i);
  }
}
