package com.borland.jbuilder.wizard.project;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class WizardStrings {

  /**
   * The bundle is loaded once, when the class loads. Strings are then looked up by integer index.
   */
  static final StringArrayResourceBundle bundle =
      (StringArrayResourceBundle) ResourceBundle.getBundle("com.borland.jbuilder.wizard.project.ResTable");

  /**
   * The index is a position in the ResTable bundle's string array, so it must match that array's
   * order.
   */
  static String getString(int index) {
    return bundle.getString(index);
  }

}
