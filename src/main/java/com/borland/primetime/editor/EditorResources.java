/*
 * Loads the editor's string table once, during class initialisation, and hands out its entries by
 * numeric index.
 */
package com.borland.primetime.editor;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class EditorResources {

   static final StringArrayResourceBundle resources;


   static String getResourceString(int index) {
      return resources.getString(index);
   }

   static {
      // The bundle found must be a StringArrayResourceBundle, or class initialisation fails on the
      // cast.
      resources = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.primetime.editor.ResTable");
   }
}
