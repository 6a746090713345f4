/*
 * Loads the ResTable string-array bundle once, when the class initializes, and returns its strings
 * by numeric index.
 */
package com.borland.jbuilder.designer.menu;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class MenuResources {
  static final StringArrayResourceBundle resources =
      (StringArrayResourceBundle)ResourceBundle.
      getBundle("com.borland.jbuilder.designer.menu.ResTable");

  static String getResource(int index) {
    return resources.getString(index);
  }
}
