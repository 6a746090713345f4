/*
 * Sorts objects by comparing their toString texts with String.compareTo.
 */
package com.borland.jbuilder.wizard.jsp;

import java.util.Comparator;

class ToStringComparator implements Comparator {
  public boolean equals(Object o) {
    return false;
  }
  public int compare(Object o1, Object o2) {
    return ((Comparable)o1.toString()).compareTo(o2.toString());
  }
}
