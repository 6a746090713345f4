/*
 * Looks up localized strings by integer id in a string-array resource bundle, which is loaded once
 * when the class initializes.
 */
package com.borland.primetime.insight.template;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class ResourceStrings {

  static final StringArrayResourceBundle bundle =
      (StringArrayResourceBundle) ResourceBundle.getBundle(
      "com.borland.primetime.insight.template.ResTable");

  static String getResource(int resourceid) {
    return bundle.getString(resourceid);
  }

}
