package com.borland.jbuilder.designer;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class DesignerResources {
  /**
   * Loaded once, when the class is initialized. A missing bundle, or one that is not a
   * StringArrayResourceBundle, makes every later lookup fail.
   */
  static final StringArrayResourceBundle bundle =
      (StringArrayResourceBundle) ResourceBundle.getBundle("com.borland.jbuilder.designer.ResTable");
  static String getString(int index) {
    return bundle.getString(index);
  }
}
