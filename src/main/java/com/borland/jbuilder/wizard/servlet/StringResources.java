/*
 * Looks up the wizard's UI strings by integer index from one bundle. The bundle is loaded once,
 * when the class is first used.
 */
package com.borland.jbuilder.wizard.servlet;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class StringResources {
   /**
    * If the bundle cannot be found or is not a StringArrayResourceBundle, the class fails to
    * initialise and every lookup fails.
    */
   static final StringArrayResourceBundle bundle = (StringArrayResourceBundle)
     ResourceBundle.getBundle("com.borland.jbuilder.wizard.servlet.ResTable");

   static String getString(int index) {
     return bundle.getString(index);
   }
}
