package com.borland.primetime.actions;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * ResourceBundle lookup for other actions classes.
 * This class should only be referenced by classes within the com.borland.primetime.actions package.
 */
class ActionResources {
  /**
   * A constant representing the actions string bundle.
   */
  final static StringArrayResourceBundle bundle =
      (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.primetime.actions.ResTable");

  /**
   * Retrieves a string from this package's resource table.
   *
   * @param id the resource to retrieve
   * @return the string that matches the given resource ID.
   */
  static String getString(int id) {
    // The cast at load time means a bundle that is not a StringArrayResourceBundle fails when this
    // class initializes, not on the first lookup.
    return bundle.getString(id);
  }
}
