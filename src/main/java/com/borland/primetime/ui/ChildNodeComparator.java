package com.borland.primetime.ui;

import java.util.Comparator;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Orders tree nodes by the text of their user objects; MergeTreeNode matches old and new
 * children with it.  Null entries sort last.
 */
class ChildNodeComparator implements Comparator {
  public int compare(Object o1, Object o2) {
    if (o1 == null)
      return o2 == null ? 0 : 1;
    if (o2 == null)
      return -1;
    return text(o1).compareTo(text(o2));
  }

  private static String text(Object node) {
    // Objects that are not tree nodes are compared by their own text.
    Object user = node instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode)node).getUserObject() : node;
    // A null user object compares as the text "null".
    return String.valueOf(user);
  }
}
