package com.borland.jbuilder.wizard.app;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class ResourceMessages {

  /**
   * The bundle is loaded once, when the class loads. Strings are then looked up by integer index.
   */
  static final StringArrayResourceBundle bundle =
      (StringArrayResourceBundle) ResourceBundle.getBundle("com.borland.jbuilder.wizard.app.ResTable");

  /**
   * This reads the same ResTable as Messages, so an index means the same string through either
   * class.
   */
  static String getMessage(int index) {
    return bundle.getString(index);
  }

}
