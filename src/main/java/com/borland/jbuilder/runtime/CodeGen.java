package com.borland.jbuilder.runtime;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class CodeGen {

  /**
   * The bundle is loaded once, when the class loads. Strings are then looked up by integer index.
   */
  static final StringArrayResourceBundle bundle =
      (StringArrayResourceBundle) ResourceBundle.getBundle("com.borland.jbuilder.runtime.ResTable");

  /**
   * This reads the same runtime ResTable bundle as RuntimeStrings, by position.
   */
  static String getString(int index) {
    return bundle.getString(index);
  }

}
