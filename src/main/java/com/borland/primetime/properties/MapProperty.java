package com.borland.primetime.properties;

import java.util.Map;

/**
 * A setting kept in a Map (such as the settings of one run configuration), with the property
 * itself as the key and the String value as the value.
 */
public class MapProperty extends Property {
   private String defaultValue;

   public String getValue(Map map) {
      String value = (String)map.get(this);
      return value == null ? this.defaultValue : value;
   }

   /**
    * Storing the default or null removes the entry. Returns whether the map changed.
    */
   public boolean setValue(Map map, String value) {
      // A value equal to the default is stored as absent, so the map only holds values that differ
      // from it.
      if (value != null && value.equals(this.defaultValue)) {
         value = null;
      }

      String oldValue = (String)map.get(this);
      // The reference check covers the case where both are null; otherwise equals decides, so
      // storing the same text again returns false.
      if (value != oldValue && (value == null || !value.equals(oldValue))) {
         if (value == null) {
            map.remove(this);
         } else {
            // The old key is replaced so that the key kept is this property with its default.
            map.remove(this);
            map.put(this, value);
         }
         return true;
      } else {
         return false;
      }
   }

   public String getDefaultValue() {
      return this.defaultValue;
   }

   public MapProperty(String category, String name, String defaultValue) {
      super(category, name);
      this.defaultValue = defaultValue == null ? null : defaultValue.intern();
   }

   public MapProperty(String category, String name) {
      this(category, name, null);
   }
}
