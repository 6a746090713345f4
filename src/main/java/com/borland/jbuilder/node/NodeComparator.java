/*
 * Sorts project nodes in ascending order of the numbers that JPRProjectStorage.nodeNumberOf gives
 * them for one storage.
 */
package com.borland.jbuilder.node;

import com.borland.primetime.node.Node;

import java.util.Comparator;

class NodeComparator implements Comparator {
  private final JPRProjectStorage storage;

  NodeComparator(JPRProjectStorage storage) {
    this.storage = storage;
  }

  /**
   * Comparing rather than subtracting avoids int overflow. For example, MIN_VALUE minus 1 would
   * wrap to a positive result.
   */
  public int compare(Object o1, Object o2) {
    int num1 = JPRProjectStorage.nodeNumberOf(storage, (Node)o1);
    int num2 = JPRProjectStorage.nodeNumberOf(storage, (Node)o2);
    if (num1 < num2) return -1;
    if (num1 > num2) return +1;
    return 0;
  }
}
