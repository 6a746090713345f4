/*
 * Loads the package's string array resource bundle once into a static field and returns its
 * strings by integer index.
 */
package com.borland.jbuilder.runtime.servlet;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class ServletResources {
  final static StringArrayResourceBundle resourceBundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.runtime.servlet.ResTable");
  
  static String getResourceString(int i) {
    return resourceBundle.getString(i);
  }
  
}
