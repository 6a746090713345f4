/*
 * Loads the ResTable string-array bundle once when the class initialises, then looks up strings in
 * it by integer id.
 */
package com.borland.jbuilder.insight.java;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class ResourceStrings
{
  static final StringArrayResourceBundle bundle = (StringArrayResourceBundle) ResourceBundle.getBundle("com.borland.jbuilder.insight.java.ResTable");

  static String getString(int id)
  {
    return bundle.getString(id);
  }
}
