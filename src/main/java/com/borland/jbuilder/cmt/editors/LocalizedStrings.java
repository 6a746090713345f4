package com.borland.jbuilder.cmt.editors;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class LocalizedStrings {

  /**
   * Loaded on first use; strings are looked up by integer index. Without the table, an index
   * gives a "#n" placeholder instead of failing.
   */
  static StringArrayResourceBundle bundle;

  static String getString(int index) {
    try {
      // A missing bundle, one of another class (failed cast) or a bad index all throw a
      // RuntimeException and give the placeholder. After a failed load the bundle stays null, so
      // every later call tries the load again.
      if (bundle == null)
        bundle = (StringArrayResourceBundle) ResourceBundle.getBundle("com.borland.jbuilder.cmt.editors.ResTable");
      return bundle.getString(index);
    }
    catch (RuntimeException ex) {
      // For example, index 7 gives "#7".
      return "#" + index;
    }
  }

  static String text(int index) {
    return getString(index);
  }

}
