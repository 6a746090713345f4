package com.borland.jbuilder.runtime.servlet;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class ResourceMessages {

  /**
   * The bundle is loaded once, when the class loads. Strings are then looked up by integer index.
   */
  static final StringArrayResourceBundle bundle =
      (StringArrayResourceBundle) ResourceBundle.getBundle("com.borland.jbuilder.runtime.servlet.ResTable");

  /**
   * Strings are looked up by position, so each index is tied to the order of the servlet ResTable
   * bundle.
   */
  static String getString(int index) {
    return bundle.getString(index);
  }

}
