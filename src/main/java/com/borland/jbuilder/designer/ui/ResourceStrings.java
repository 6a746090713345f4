/*
 * Loads the ResTable bundle once, at class initialization, and serves its strings by integer id.
 */
package com.borland.jbuilder.designer.ui;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class ResourceStrings {

  static {
    ResourceBundle temp = ResourceBundle.getBundle("com.borland.jbuilder.designer.ui.ResTable");
    // The cast fails at class load if the bundle is not a StringArrayResourceBundle.
    bundle = (StringArrayResourceBundle) temp;
  }

  static String getString(int id) {
    return bundle.getString(id);
  }

  static final StringArrayResourceBundle bundle;
}
