/*
 * Looks up message strings by number in the ResTable resource bundle, which is loaded once when
 * the class initialises and must be a StringArrayResourceBundle for the cast to succeed.
 */
package com.borland.jbuilder.cot.src;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class SrcMessages {
   static final StringArrayResourceBundle RESOURCE_BUNDLE = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.cot.src.ResTable");

   static String getMessage(int num) {
      return RESOURCE_BUNDLE.getString(num);
   }
}
