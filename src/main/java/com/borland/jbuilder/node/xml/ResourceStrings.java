/*
 * Loads the locale's label table once, when the class is first used, and returns entries by
 * numeric position, such as the error-folder and root labels.
 */
package com.borland.jbuilder.node.xml;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class ResourceStrings {
  static final StringArrayResourceBundle bundle;

  static String getMessage(int i) {
    return bundle.getString(i);
  }

  static  {
    bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.node.xml.ResTable");
  }
}
