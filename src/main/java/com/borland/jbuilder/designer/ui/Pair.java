package com.borland.jbuilder.designer.ui;

/**
 * Two-value key with equality by both members.
 */
class Pair {
  Object first, second;

  public boolean equals(Object o) {
    // Throws if this pair's first or second is null. hashCode is not overridden, so equal pairs
    // can hash differently.
    return o instanceof Pair &&
      first.equals(((Pair) o).first) &&
      second.equals(((Pair) o).second);
  }

  public Pair(Object first, Object second) {
    this.first = first;
    this.second = second;
  }
}
