package com.borland.jbuilder.wizard.sampleidl;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * Holds the resource bundle used by the wizard.
 */
class SampleIDLResources {
  /**
   * Loaded once when the class is initialised; the cast fails at that point if ResTable does not
   * extend StringArrayResourceBundle.
   */
  static final StringArrayResourceBundle bundle =
      (StringArrayResourceBundle) ResourceBundle.getBundle("com.borland.jbuilder.wizard.sampleidl.ResTable");

  /**
   * Retrieves a string resource from the resource bundle.
   * @param index - index of the string in the bundle
   * @return - a string
   */
  static String getString(int index) {
    // Index positions must match the string array of ResTable.
    return bundle.getString(index);
  }
}
