/*
 * Loads the string-array resource table once, at class initialization, and returns its entries by
 * integer ID for the wizard pages.
 */
package com.borland.jbuilder.wizard.ejbclient;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class ResourceLookup {
  static final StringArrayResourceBundle bundle = (StringArrayResourceBundle) ResourceBundle.getBundle(
    "com.borland.jbuilder.wizard.ejbclient.ResTable");

  static String getString(int resourceID) {
    return bundle.getString(resourceID);
  }
}
