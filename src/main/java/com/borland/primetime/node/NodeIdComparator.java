package com.borland.primetime.node;

import java.util.Comparator;

class NodeIdComparator implements Comparator {

  /**
   * Two Integers compare by value. Otherwise the Node's compareOrder decides, with the result
   * negated when the Node is second.
   */
  public int compare(Object obj1, Object obj2) {
    if (obj1 instanceof Integer) {
      if (obj2 instanceof Integer) {
        return (((Integer) obj1).intValue() - ((Integer) obj2).intValue());
      } else {
        return - (((Node) obj2).compareOrder(obj1));
      }
    } else {
      return ((Node) obj1).compareOrder(obj2);
    }
  }

}
