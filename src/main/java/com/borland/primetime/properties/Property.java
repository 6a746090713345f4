/*
 * Base key type identified by a category and name pair, both interned so equality and ordering can
 * compare references.
 */
package com.borland.primetime.properties;

import com.borland.primetime.util.Strings;

public abstract class Property implements Comparable {
   private int hashCache = -1;
   protected String name;
   protected String category;

   public String toString() {
      return Strings.format("{0}({1}.{2})", this.getClass().getName(), this.category, this.name);
   }

   public int compareTo(Object o) {
      Property other = (Property)o;
      // Orders by category, then by name; the != test relies on both categories being interned.
      return this.category != other.category ? this.category.compareTo(other.category) : this.name.compareTo(other.name);
   }

   public boolean equals(Object o) {
      if (o instanceof Property) {
         Property other = (Property)o;
         // Reference comparison works because the constructor interns both strings; a subclass
         // assigning these protected fields without interning would break equality.
         return this.category == other.category && this.name == other.name;
      } else {
         return false;
      }
   }

   public int hashCode() {
      // -1 marks the cache as empty, so a computed hash of -1 is stored as -2 to avoid recomputing
      // it on every call.
      if (this.hashCache == -1) {
         this.hashCache = this.category.hashCode() ^ this.name.hashCode();
         if (this.hashCache == -1) {
            this.hashCache = -2;
         }
      }

      return this.hashCache;
   }

   public String getPropertyName() {
      return this.name;
   }

   public String getPropertyCategory() {
      return this.category;
   }

   protected Property(String category, String name) {
      this.category = category.intern();
      this.name = name.intern();
   }
}
