/*
 * Loads the ResTable bundle once, when the class initializes, and looks up message strings in it
 * by integer key.
 */
package com.borland.jbuilder.wizard.datamodeler;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class Messages {

  static final StringArrayResourceBundle bundle = (StringArrayResourceBundle) ResourceBundle.getBundle(
      "com.borland.jbuilder.wizard.datamodeler.ResTable"
      );

  static String getString(int key) {
    return bundle.getString(key);
  }

}
