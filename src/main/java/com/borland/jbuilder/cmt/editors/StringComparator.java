/*
 * Orders two objects by String.compareTo, so a non-String argument throws ClassCastException and a
 * null first argument throws NullPointerException.
 */
package com.borland.jbuilder.cmt.editors;

import java.util.Comparator;

class StringComparator implements Comparator {
   public int compare(Object first, Object second) {
      String firstString = (String)first;
      String secondString = (String)second;
      return firstString.compareTo(secondString);
   }
}
