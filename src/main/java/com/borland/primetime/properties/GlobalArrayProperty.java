package com.borland.primetime.properties;

import java.util.ArrayList;

/**
 * Stores an array as numbered global properties: name "x" keeps entries under "x.1", "x.2", and
 * so on.
 */
public class GlobalArrayProperty extends Property {

   /**
    * Reads entries from index 1 upward until the first missing one; never returns null.
    */
   public String[] getValues() {
      ArrayList values = new ArrayList();
      int index = 1;

      String value;
      // A gap ends the read. With entries at 1, 2 and 4, only the first two are returned, and
      // entry 4 stays stored.
      while((value = (new GlobalProperty(this.category, this.name + index)).getValue()) != null) {
         values.add(value);
         ++index;
      }

      return (String[])values.toArray(new String[values.size()]);
   }

   /**
    * Writes entries at 1..n, then clears n+1, n+2 until a clear changes nothing. A null array
    * clears every entry.
    */
   public boolean setValues(String[] values) {
      boolean changed = false;
      int index = 0;
      if (values != null) {
         for(int i = 0; i < values.length; ++i) {
            changed |= (new GlobalProperty(this.category, this.name + (i + 1))).setValue(values[i]);
         }

         index = values.length;
      }

      // Clearing stops at the first slot that is already empty. Writing 2 values over 4 stored
      // ones clears .3 and .4, then stops at .5.
      while((new GlobalProperty(this.category, this.name + (index + 1))).setValue(null)) {
         changed = true;
         ++index;
      }

      return changed;
   }

   public GlobalArrayProperty(String category, String name) {
      // The trailing '.' separates the base name from the numeric index.
      super(category, name + '.');
   }
}
