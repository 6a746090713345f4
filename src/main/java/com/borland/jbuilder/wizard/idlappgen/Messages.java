package com.borland.jbuilder.wizard.idlappgen;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * Strings of this package's wizards; a missing ResTable bundle, or one of another type, fails when
 * this class first loads.
 */
class Messages {

  /**
   * The bundle is loaded once, when the class loads. Strings are then looked up by integer index.
   */
  static final StringArrayResourceBundle bundle =
      (StringArrayResourceBundle) ResourceBundle.getBundle("com.borland.jbuilder.wizard.idlappgen.ResTable");

  static String get(int index) {
    return bundle.getString(index);
  }

}
