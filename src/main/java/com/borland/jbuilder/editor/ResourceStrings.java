/*
 * Looks up localized strings by integer key from a single bundle that is loaded when the class
 * initializes.
 */
package com.borland.jbuilder.editor;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * The resource string repository for the editor package.
 *
 */
class ResourceStrings {
  /**
   * The cast fails during class initialization if the ResTable bundle is not a
   * StringArrayResourceBundle.
   */
  static final StringArrayResourceBundle bundle =
    (StringArrayResourceBundle) ResourceBundle.getBundle(
      "com.borland.jbuilder.editor.ResTable");
  static String getString(int key) {
    return bundle.getString(key);
  }
}
