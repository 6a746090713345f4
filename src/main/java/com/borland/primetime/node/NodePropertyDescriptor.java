package com.borland.primetime.node;

/**
 * The key of a stored node property: the number of the node (the scope), the category and the
 * property name. Keys order by number, then category, then property, a null category or property
 * coming before any other, so (n, "", null) is the first key of node n with a category.
 */
public class NodePropertyDescriptor implements Comparable {
  private int nodeID;
  private String category;
  private String property;

  /**
   * Leaves number 0 with null category and property, the lowest key of node 0, until initialize
   * sets them.
   */
  public NodePropertyDescriptor() {
  }

  public NodePropertyDescriptor(int nodeID, String category, String property) {
    initialize(nodeID, category, property);
  }

  /**
   * Changing the fields of a key already held in a sorted or hashed collection breaks that
   * collection's order or lookup.
   */
  void initialize(int nodeID, String category, String property) {
    this.nodeID = nodeID;
    this.category = category;
    this.property = property;
  }

  public int getNodeID() {
    return nodeID;
  }

  public String getCategory() {
    return category;
  }

  public String getProperty() {
    return property;
  }

  /**
   * Two nulls compare equal.
   */
  private static int compare(String s1, String s2) {
    if (s1 == null)
      return s2 == null ? 0 : -1;
    if (s2 == null)
      return 1;
    return s1.compareTo(s2);
  }

  public int compareTo(Object o) {
    NodePropertyDescriptor other = (NodePropertyDescriptor)o;
    // Compares rather than subtracts the numbers, so IDs far apart or of opposite sign cannot
    // overflow the result.
    if (nodeID != other.nodeID)
      return nodeID < other.nodeID ? -1 : 1;
    int result = compare(category, other.category);
    return result != 0 ? result : compare(property, other.property);
  }

  /**
   * Equal exactly when compareTo gives 0, so equals agrees with the order used by sorted maps.
   */
  public boolean equals(Object o) {
    return o instanceof NodePropertyDescriptor && compareTo(o) == 0;
  }

  public int hashCode() {
    // Only the property hash is multiplied, so swapping category and property, as ("a","b") and
    // ("b","a"), gives different hashes.
    return nodeID ^ (category == null ? 0 : category.hashCode())
        ^ (property == null ? 0 : property.hashCode() * 31);
  }

  public String toString() {
    return category + "[" + nodeID + "]." + property;
  }
}
