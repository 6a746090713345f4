package com.borland.primetime.properties;

/**
 * Keeps a float as its Float.toString text, so 1.5f is stored as "1.5".
 */
public class GlobalFloatProperty extends GlobalProperty {

   /**
    * A stored value that is not a number reads as the default, or 0 without one.
    */
   public float getFloat() {
      try {
         // A null value fails here as well, so an unset property also falls back to the default
         // text.
         return Float.parseFloat(this.getValue());
      } catch (Exception e) {
         try {
            return Float.parseFloat(this.defaultValue);
         } catch (Exception e2) {
            return 0.0f;
         }
      }
   }

   public boolean setFloat(float value) {
      return this.setValue(Float.toString(value));
   }

   public GlobalFloatProperty(String category, String name, float defaultValue) {
      super(category, name, Float.toString(defaultValue));
   }

   public GlobalFloatProperty(String category, String name) {
      super(category, name, "0.0");
   }
}
