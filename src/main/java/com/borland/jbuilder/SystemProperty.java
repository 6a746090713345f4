/*
 * One system property as a key/value pair, flagged when the key is java.vm.name, java.vm.info,
 * java.vm.version or java.vm.vendor. compareTo puts flagged pairs before unflagged ones and
 * otherwise compares keys as strings.
 */
package com.borland.jbuilder;

class SystemProperty implements Comparable {
   private boolean vmProperty;
   private String value;
   private String key;

   static String getKey(SystemProperty property) {
      return property.key;
   }

   static String getValue(SystemProperty property) {
      return property.value;
   }

   static boolean isVmProperty(SystemProperty property) {
      return property.vmProperty;
   }

   public int compareTo(Object other) {
      SystemProperty property = (SystemProperty)other;
      if(this.vmProperty != property.vmProperty) {
         // For example, java.vm.name sorts before a.b even though 'a' < 'j'.
         return this.vmProperty?-1:1;
      } else {
         return this.key.compareTo(property.key);
      }
   }

   public SystemProperty(String key, String value) {
      this.key = key;
      this.value = value;
      this.vmProperty = key.equals("java.vm.name") || key.equals("java.vm.info") || key.equals("java.vm.version") || key.equals("java.vm.vendor");
   }
}
