package com.borland.jbuilder.viewer;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * All viewer UI text comes from here.
 */
class ResourceStrings
{
  static final StringArrayResourceBundle resourceBundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.viewer.ResTable");

  // Strings are looked up by their index in the ResTable bundle.
  static String getResourceString(int index)
  {
    return resourceBundle.getString(index);
  }
}
