/*
 * Looks up message text by integer code in a resource bundle that is loaded once, when the class
 * initializes.
 */
package com.borland.compiler.util;

import java.util.ResourceBundle;

class ResourceStrings {
  /**
   * Returns the message for the specified Resource-Code
   */
  static String getMessage(int code) {
    return resourceBundle.getString(code);
  }


  /**
   * The cast fails during class initialization if the loaded bundle is not a
   * StringArrayResourceBundle.
   */
  static final StringArrayResourceBundle resourceBundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.compiler.util.ResTable");
}
