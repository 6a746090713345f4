/*
 * Loads the string-array resource bundle for this package once, when the class is initialised. It
 * hands out its entries by numeric index to the other node classes.
 */
package com.borland.primetime.node;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class NodeResourceStrings {
  static final StringArrayResourceBundle resources = (StringArrayResourceBundle) ResourceBundle.getBundle("com.borland.primetime.node.ResTable");

  static String getResourceString(int idx) {
    return resources.getString(idx);
  }
}
