package com.borland.jbuilder.node.html;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * Reads the package's string table by index. The table holds plain text, so this is a lookup:
 * nothing is decoded.
 */
class HTMLStringDecoder {

  /**
   * The bundle is loaded once, when the class loads. Strings are then looked up by integer index.
   */
  static final StringArrayResourceBundle bundle =
      (StringArrayResourceBundle) ResourceBundle.getBundle("com.borland.jbuilder.node.html.ResTable");

  /**
   * This reads the same ResTable bundle as this package's PageTabs, so an index gives the same
   * string through either class.
   */
  static String decode(int index) {
    return bundle.getString(index);
  }

}
