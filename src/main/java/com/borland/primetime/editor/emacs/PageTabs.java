package com.borland.primetime.editor.emacs;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * Reads the Emacs keymap's string table (ResTable) by index.
 */
class PageTabs {

  /**
   * Loaded once at class initialization. A missing bundle throws MissingResourceException then.
   */
  static final StringArrayResourceBundle bundle =
      (StringArrayResourceBundle) ResourceBundle.getBundle("com.borland.primetime.editor.emacs.ResTable");

  static String getString(int index) {
    return bundle.getString(index);
  }

}
