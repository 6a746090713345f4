/*
 * English resource strings for this package, held by position in a single string array, so each
 * entry's meaning is its index.
 */
package com.borland.primetime.properties;

import com.borland.primetime.util.StringArrayResourceBundle;

 public class ResTable extends StringArrayResourceBundle {
   public ResTable() { strings = new String[] {  "Cancel" ,   "Edit global IDE options" ,           "IDE Options...", "o"
  , "IDE Options" , "Help"   , "Properties for Selected Nodes" , "Properties for ''{0}''"    , "OK" , "Properties..."  , "Reset" , "Validation Error"} ; }
 }
