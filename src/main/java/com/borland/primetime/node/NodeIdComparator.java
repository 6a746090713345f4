/*
 * Orders a mix of Integer ids and Node objects. Two Integers compare by numeric difference.
 * Otherwise Node.compareOrder decides, and its sign is negated when only the second argument is a
 * Node.
 */
package com.borland.primetime.node;

import java.util.Comparator;

class NodeIdComparator implements Comparator {

  public int compare(Object first, Object second) {
    if (first instanceof Integer) {
      if (second instanceof Integer) {
        return (((Integer) first).intValue() - ((Integer) second).intValue());
      } else {
        // Here first is an Integer and second must be a Node. Asking the Node and negating keeps
        // the result from first's point of view.
        return - (((Node) second).compareOrder(first));
      }
    } else {
      return ((Node) first).compareOrder(second);
    }
  }

}
