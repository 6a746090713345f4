package com.borland.jbuilder.cmt.editors;

import java.util.Comparator;

/**
 * Compare two objects by their toString value
 */

class ToStringComparator implements Comparator {
  
  /**
   * Orders by toString text; null elements throw NullPointerException.
   */
  public int compare(Object o1, Object o2) {
    return o1.toString().compareTo(o2.toString());
  }
}
