/*
 * Looks up localized strings by index in the ResTable bundle for the default locale.
 */
package com.borland.primetime.teamdev.runner;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class Messages
{
  final static StringArrayResourceBundle bundle = (StringArrayResourceBundle) 
  ResourceBundle.getBundle("com.borland.primetime.teamdev.runner.ResTable");
  
  static String getMessage(int index)
  {
    return bundle.getString(index);
  }
}
