/*
 * Stores a boolean as the strings "1" and "0" in the shared global property table; getBoolean is
 * true only for "1", and setBoolean reports whether the stored value changed.
 */
package com.borland.primetime.properties;

public class GlobalBooleanProperty extends GlobalProperty {
   public static final String FALSE = "0";
   public static final String TRUE = "1";

   public boolean getBoolean() {
      return TRUE.equals(this.getValue());
   }

   public boolean setBoolean(boolean value) {
      return this.setValue(value ? "1" : "0");
   }

   public GlobalBooleanProperty(String category, String name, boolean defaultValue) {
      super(category, name, defaultValue ? "1" : "0");
   }

   public GlobalBooleanProperty(String category, String name) {
      super(category, name, "0");
   }
}
