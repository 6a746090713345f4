package com.borland.primetime.properties;

import java.util.ArrayList;
import java.util.Map;

/**
 * Stores an array in a Map as numbered MapProperty entries: name "x" keeps entries under "x.1",
 * "x.2", and so on.
 */
public class MapArrayProperty extends Property {

   /**
    * Reads entries from index 1 upward until the first missing one; never returns null.
    */
   public String[] getValues(Map map) {
      ArrayList values = new ArrayList();
      int index = 1;

      String value;
      // Reads stop at the first missing index; entries beyond a gap stay in the map but are never
      // returned.
      while((value = (new MapProperty(this.category, this.name + index)).getValue(map)) != null) {
         values.add(value);
         ++index;
      }

      return (String[])values.toArray(new String[values.size()]);
   }

   /**
    * Writes entries at 1..n, then clears n+1, n+2 until a clear changes nothing.
    */
   public boolean setValues(Map map, String[] values) {
      boolean changed = false;
      int index = 0;
      if (values != null) {
         for(int i = 0; i < values.length; ++i) {
            changed |= (new MapProperty(this.category, this.name + (i + 1))).setValue(map, values[i]);
         }

         index = values.length;
      }

      // With a null array nothing is written and clearing starts at .1, which empties every entry.
      while((new MapProperty(this.category, this.name + (index + 1))).setValue(map, null)) {
         changed = true;
         ++index;
      }

      return changed;
   }

   public MapArrayProperty(String category, String name) {
      super(category, name + '.');
   }
}
