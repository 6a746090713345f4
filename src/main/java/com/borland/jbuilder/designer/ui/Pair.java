package com.borland.jbuilder.designer.ui;

/**
 * Two-value key with equality by both members.
 */
class Pair {
  Object first, second;

  public boolean equals(Object o) {
    // Throws if this pair's first or second is null. hashCode is derived from the same members,
    // so equal pairs hash alike.
    return o instanceof Pair &&
      first.equals(((Pair) o).first) &&
      second.equals(((Pair) o).second);
  }

  public int hashCode() {
    return 31 * (first == null ? 0 : first.hashCode()) + (second == null ? 0 : second.hashCode());
  }

  public Pair(Object first, Object second) {
    this.first = first;
    this.second = second;
  }
}
