/*
 * Looks up localized strings by numeric index in the viewer's string-array resource bundle, which
 * is loaded once when the class initializes.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class ResourceStrings
{
  static final StringArrayResourceBundle bundle =
    (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.primetime.viewer.ResTable");

  static String resourceAt(int index)
  {
    return bundle.getString(index);
  }
}
