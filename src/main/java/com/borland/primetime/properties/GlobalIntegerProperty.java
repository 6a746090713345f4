package com.borland.primetime.properties;

/**
 * Keeps an int as decimal text, so 42 is stored as "42".
 */
public class GlobalIntegerProperty extends GlobalProperty {

   /**
    * A stored value that is not a number reads as the default, or 0 without one.
    */
   public int getInteger() {
      try {
         // Integer.parseInt(null) throws NumberFormatException, so an unset value falls back too.
         // "1.5" and " 7" do not count as numbers here.
         return Integer.parseInt(this.getValue());
      } catch (NumberFormatException e) {
         try {
            return Integer.parseInt(this.defaultValue);
         } catch (NumberFormatException e2) {
            return 0;
         }
      }
   }

   public boolean setInteger(int value) {
      return this.setValue(Integer.toString(value));
   }

   public GlobalIntegerProperty(String category, String name, int defaultValue) {
      super(category, name, Integer.toString(defaultValue));
   }

   public GlobalIntegerProperty(String category, String name) {
      super(category, name, "0");
   }
}
