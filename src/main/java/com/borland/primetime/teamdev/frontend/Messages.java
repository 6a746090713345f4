/*
 * Returns UI strings by integer index from the ResTable bundle, loaded once at class
 * initialization; the bundle must be a StringArrayResourceBundle or the cast fails.
 */
package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class Messages
{
  static final StringArrayResourceBundle bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.primetime.teamdev.frontend.ResTable");

  static String lookupString(int index)
  {
    return bundle.getString(index);
  }
}
