/*
 * Loads the ResTable bundle once for the default locale and returns its entries by position, so
 * these indices must follow the order of every table's strings.
 */
package com.borland.jbuilder.design.datamodeler;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class ResourceStrings {
   
  final static StringArrayResourceBundle bundle = (StringArrayResourceBundle) ResourceBundle.getBundle("com.borland.jbuilder.design.datamodeler.ResTable");
  
  // Indices into the string table
  final static int CONTEXT_OPEN = 0;
  final static int E_MNEMONIC = 1;
  final static int DATAMODELER_NAME = 2;

  static String getString(int index) {  
      return bundle.getString(index);
  }
}
