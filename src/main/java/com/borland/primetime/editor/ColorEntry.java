/*
 * Pairs a display label with a key and orders entries by label, ignoring case, so lists of colour
 * entries sort alphabetically.
 */
package com.borland.primetime.editor;

class ColorEntry implements Comparable {
   String label;
   String key;

   public int compareTo(Object other) {
      if (other instanceof ColorEntry) {
         String thisLabel = label.toLowerCase();
         String otherLabel = ((ColorEntry)other).label.toLowerCase();
         return thisLabel.compareTo(otherLabel);
      } else {
         // Returning -1 places this entry before any object that is not a ColorEntry.
         return -1;
      }
   }

   public boolean equals(Object other) {
      if (other instanceof ColorEntry) {
         // Equality checks label and key exactly, so two entries whose labels differ only in case
         // compare as 0 yet are not equal.
         return label.equals(((ColorEntry)other).label) && key.equals(((ColorEntry)other).key);
      } else {
         return false;
      }
   }

   public String toString() {
      return label;
   }

   public ColorEntry(ColorPropertyPage page, String key, String label) {
      this.key = key;
      // A null label falls back to the key, so the entry shows its key when no label is given.
      this.label = label == null ? key : label;
   }
}
