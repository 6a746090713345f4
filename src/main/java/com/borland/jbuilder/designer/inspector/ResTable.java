/*
 * English inspector strings, looked up by position in the array; each trailing comment gives the
 * entry's index.
 */
package com.borland.jbuilder.designer.inspector;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {

 public ResTable() {
  strings = new String[] {
   "Delete event handler", // 0
   "Clear property setting", // 1
   "Events", // 2
   "Expose as Class level variable", // 3
   "Expert", // 4
   "Hidden", // 5
   "Property Exposure Level", // 6
   "Regular", // 7
   "<multiple>", // 8
   "Inspector", // 9
   "Instance of {0}", // 10
   "Name", // 11
   "Properties", // 12
   "ResourceBundle...", // 13
   "Value", // 14
  };
 }

}
