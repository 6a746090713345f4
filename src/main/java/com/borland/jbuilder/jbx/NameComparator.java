package com.borland.jbuilder.jbx;

import java.util.Comparator;

/**
 * Orders PropertyInfos by name.
 */
class NameComparator implements Comparator {
  public int compare(Object o1, Object o2) {
    // This is case-sensitive String order, so "Zeta" sorts before "alpha". A null name throws.
    return ((PropertyInfo)o1).name.compareTo(((PropertyInfo)o2).name);
  }
}
