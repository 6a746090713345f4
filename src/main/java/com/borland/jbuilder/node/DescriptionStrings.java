package com.borland.jbuilder.node;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class DescriptionStrings {

  /**
   * The bundle is loaded once, when the class loads. Strings are then looked up by integer index.
   */
  static final StringArrayResourceBundle bundle =
      (StringArrayResourceBundle) ResourceBundle.getBundle("com.borland.jbuilder.node.ResTable");

  /**
   * This reads the same ResTable bundle as StringDecoder, so an index gives the same string
   * through either class.
   */
  static String get(int index) {
    return bundle.getString(index);
  }

}
