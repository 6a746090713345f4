package com.borland.jbuilder.wizard.applet;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class MessageCatalog {

  /**
   * The bundle is loaded once, when the class loads. Strings are then looked up by integer index.
   */
  static final StringArrayResourceBundle bundle =
      (StringArrayResourceBundle) ResourceBundle.getBundle("com.borland.jbuilder.wizard.applet.ResTable");

  /**
   * The index is a position in the applet wizard's own ResTable, not the app package's table.
   */
  static String getString(int index) {
    return bundle.getString(index);
  }

}
