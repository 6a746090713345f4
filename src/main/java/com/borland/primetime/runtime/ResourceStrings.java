/*
 * Gives the package indexed access to its localized strings. The bundle is looked up once, at
 * class load, for the default locale, and each constant below is a position in the table's array.
 */
package com.borland.primetime.runtime;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class ResourceStrings {
  /**
   * The cast depends on every ResTable variant extending StringArrayResourceBundle, which supports
   * lookup by int.
   */
  static final StringArrayResourceBundle bundle = (StringArrayResourceBundle)
      ResourceBundle.getBundle("com.borland.primetime.runtime.ResTable");
  static String getString(int n) {
    return bundle.getString(n);
  }
  /**
   * Each value must match the entry's position in every ResTable variant, or the wrong text
   * appears.
   */
  static final int COMPILE_DEBUG = 0;
  static final int COMPILE_DEBUG_MNEMONIC = 1;
  static final int COMPILE_RUN = 2;
  static final int COMPILE_RUN_MNEMONIC = 3;
  static final int COPY = 4;
  static final int COPYOF = 5;
  static final int DEFAULT = 6;
  static final int DEFAULT_RUNCONFIG = 7;
  static final int EDIT = 8;
  static final int NEW = 9;
  static final int NEW_MNEMONIC = 10;
  static final int UNTITLED = 11;
  static final int REMOVE = 12;
  static final int PAGE_NAME = 13;
  static final int PROPERTIES = 14;
  static final int NAME = 15;
}
