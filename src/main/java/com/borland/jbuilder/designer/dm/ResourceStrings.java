package com.borland.jbuilder.designer.dm;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * Obtains resource strings from bundle.
 **/
class ResourceStrings {
  /**
   * Loaded once when the class initializes. The cast fails if the bundle found is not a
   * StringArrayResourceBundle.
   */
  final static StringArrayResourceBundle bundle =
      (StringArrayResourceBundle)java.util.ResourceBundle.
      getBundle("com.borland.jbuilder.designer.dm.ResTable");

  /**
   * Obtains a resource string from the bundle.
   * @param id identifies the resource to use
   * @return the resource string
   */
  static String getResourceString(int id) {
    // Strings are looked up by integer index, not by key name.
    return bundle.getString(id);
  }
}
