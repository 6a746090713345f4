package com.borland.jbuilder.design;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * Handles access to a localized <code>ResTable</code> file.
 */
class DesignMessages {
  /**
   * The bundle is resolved once for the default locale when the class loads, so ResTable_ja is
   * picked up where that locale is Japanese.
   */
  static final StringArrayResourceBundle bundle =
                                  (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.design.ResTable");

  /**
   * Get a localized message from <code>com.borland.jbuilder.design.ResTable</code>.
   *
   * @param code The index of the message
   * @return The localized message
   */
  static String getMessage(int code) {
    // The code is an array index into the bundle's strings, so it must be within that table's
    // range.
    return bundle.getString(code);
  }
}
