package com.borland.jbuilder.node;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * Reads the package's string table by index. The table holds plain text, so both forms are a
 * lookup: nothing is decoded.
 */
class StringDecoder {

  /**
   * The bundle is loaded once, when the class loads. Strings are then looked up by integer index.
   */
  static final StringArrayResourceBundle bundle =
      (StringArrayResourceBundle) ResourceBundle.getBundle("com.borland.jbuilder.node.ResTable");

  /**
   * decode and getString return the same entry. Both read the ResTable bundle that
   * DescriptionStrings also reads.
   */
  static String decode(int index) {
    return bundle.getString(index);
  }

  static String getString(int index) {
    return bundle.getString(index);
  }

}
