package com.borland.primetime.properties;

import com.borland.primetime.node.Project;

import java.util.ArrayList;

/**
 * Stores an array as numbered ProjectAutoProperty entries: name "x" keeps entries under "x.1",
 * "x.2", and so on.
 */
public class ProjectAutoArrayProperty extends Property {

   /**
    * Reads entries from index 1 upward until the first missing one; never returns null.
    */
   public String[] getValues(Project project) {
      ArrayList values = new ArrayList();
      int index = 1;

      String value;
      // A gap ends the read. With entries at 1, 2 and 4 only two values come back, and entry 4
      // stays stored.
      while((value = (new ProjectAutoProperty(this.category, this.name + index)).getValue(project)) != null) {
         values.add(value);
         ++index;
      }

      return (String[])values.toArray(new String[values.size()]);
   }

   /**
    * Writes entries at 1..n, then clears n+1, n+2 until a clear changes nothing.
    */
   public boolean setValues(Project project, String[] values) {
      boolean changed = false;
      int index = 0;
      if (values != null) {
         for(int i = 0; i < values.length; ++i) {
            changed |= (new ProjectAutoProperty(this.category, this.name + (i + 1))).setValue(project, values[i]);
         }

         index = values.length;
      }

      // With a null array nothing is written and clearing starts at .1, which removes every entry
      // of the project.
      while((new ProjectAutoProperty(this.category, this.name + (index + 1))).setValue(project, null)) {
         changed = true;
         ++index;
      }

      return changed;
   }

   public ProjectAutoArrayProperty(String category, String name) {
      super(category, name + '.');
   }
}
