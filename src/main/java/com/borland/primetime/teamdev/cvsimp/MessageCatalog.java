/*
 * Looks up localized strings by index in the ResTable bundle. text, get, getMessage and getString
 * are identical lookups.
 */
package com.borland.primetime.teamdev.cvsimp;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class MessageCatalog {
  /**
   * The cast fails during class initialization if the bundle is not a StringArrayResourceBundle.
   */
  static final StringArrayResourceBundle bundle = (StringArrayResourceBundle) ResourceBundle.
            getBundle ("com.borland.primetime.teamdev.cvsimp.ResTable");
  static String text (int messageNumber) { return bundle.getString (messageNumber); }
  static String get (int messageNumber) { return bundle.getString (messageNumber); }
  static String getMessage (int messageNumber) { return bundle.getString (messageNumber); }
  static String getString (int messageNumber) { return bundle.getString (messageNumber); }
}
