package com.borland.jbuilder.jbx;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class MessageBundle {

  /**
   * The bundle is loaded once, when the class loads. Strings are then looked up by integer index.
   */
  static final StringArrayResourceBundle bundle =
      (StringArrayResourceBundle) ResourceBundle.getBundle("com.borland.jbuilder.jbx.ResTable");

  /**
   * The index is the entry's position in ResTable, so entries must not shift.
   */
  static String getString(int index) {
    return bundle.getString(index);
  }

  /**
   * Returns the entry as it is; any {0} placeholders are left in.
   */
  static String getMessage(int index) {
    return bundle.getString(index);
  }

}
