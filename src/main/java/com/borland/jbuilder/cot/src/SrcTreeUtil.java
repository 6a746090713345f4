package com.borland.jbuilder.cot.src;

import java.util.List;

/**
  * Helpers for walking the <CODE>SrcParser</CODE> tree.
  */
final class SrcTreeUtil {
  /**
   * Recursive worker for <CODE>collectAll()</CODE>.
   * @param tree
   *        The root of the <CODE>SrcParser</CODE> tree to be searched
   * @param type
   *        The <CODE>Class</CODE> to be matched, tested via the
   *        <CODE>Class.isAssignableFrom</CODE> method
   * @param matchedHooks
   *        The array that receives the matching <CODE>SrcParser</CODE>s
   * @param matchedHookCount
   *        The index at which the next match will be inserted
   * @return The index into the <CODE>matchedHooks</CODE> array where the next newly matched
   *         <CODE>SrcParser</CODE> will be inserted
   */
  static int collectMatching(SrcParser tree, Class type, SrcParser[] matchedHooks, int matchedHookCount) {
    // Matches beyond the array length are dropped rather than overflowing.
    if (type.isAssignableFrom(tree.getClass())
        && matchedHookCount < matchedHooks.length)
      matchedHooks[matchedHookCount++] = tree;
    // Walks depth-first in pre-order, so matches come out in source order.
    if (tree.children != null) {
      List treeChildren = tree.children;
      int treeChildCount = treeChildren.size();
      for (int i = 0; i < treeChildCount; i += 1) {
        Object treeChild = treeChildren.get(i);
        if (treeChild instanceof SrcParser)
          matchedHookCount = collectMatching((SrcParser) treeChild, type, matchedHooks, matchedHookCount);
      }
    }
    return matchedHookCount;
  }

  /**
  * Create an array of all the <CODE>SrcParser</CODE> instances in
  *  the tree rooted at <CODE>tree</CODE> matching <CODE>type</CODE>.
  */
  static SrcParser[] collectAll(SrcParser tree, Class type) {
    // Parses the whole tree first so the count and the collection see the same children.
    parseAll(tree);
    // Sized by a prior count, so the array holds every match with no null slots.
    SrcParser[] matches = new SrcParser[countMatching(tree, type)];
    collectMatching(tree, type, matches, 0);
    return matches;
  }

  /**
  * Count the <CODE>SrcParser</CODE> instances in the tree rooted at <CODE>tree</CODE>
  *  matching <CODE>type</CODE>.
  */
  static int countMatching(SrcParser tree, Class type) {
    int matchCount = 0;
    if (type.isAssignableFrom(tree.getClass()))
      matchCount += 1;
    if (tree.children != null) {
      List treeChildren = tree.children;
      int treeChildCount = treeChildren.size();
      for (int i = 0; i < treeChildCount; i += 1) {
        Object treeChild = treeChildren.get(i);
        if (treeChild instanceof SrcParser)
          matchCount += countMatching((SrcParser) treeChild, type);
      }
    }
    return matchCount;
  }

  static void parseAll(SrcParser tree) {
    if (tree.parse()) {
      // The flag is never set to true inside the loop, so the snapshot pass runs exactly once.
      boolean childModified = true;
      while (childModified) {
        childModified = false;
        if (tree.children != null) {
          // take a snapshot of the child list before parsing the children
          List liveChildren = tree.children;
          int liveChildCount = liveChildren.size();
          SrcSimpleElement[] childSnapshot = new SrcSimpleElement[liveChildCount];
          for (int i = 0; i < liveChildCount; i += 1)
            childSnapshot[i] = (SrcSimpleElement) liveChildren.get(i);
          for (int i = 0; i < liveChildCount; i += 1) {
            if (childSnapshot[i] instanceof SrcParser)
              parseAll((SrcParser) childSnapshot[i]);
          }
        }
      }
    }
  }

  /**
   * Checks only the element and its direct parent, not further ancestors.
   */
  static boolean isModifiedOrParentModified(SrcParser tree) {
    if (tree.isModified())
      return true;
    if (tree.parent instanceof SrcParser)
      return ((SrcParser) tree.parent).isModified();
    return false;
  }

  /**
  *
  * @return The number of children owned by every element in the <CODE>SrcParser</CODE> path from the given
  *   <CODE>element</CODE> to the root of the tree.
  */
  static int countChildren(SrcParser element) {
    int totalChildren = 0;
    // Sums the child counts along the path from element up to the root; elements with no child
    // list count as zero.
    for (SrcSimpleElement ep = element; ep != null; ep = ep.parent) {
      if (ep instanceof SrcParser && ((SrcParser) ep).children != null)
        totalChildren += ((SrcParser) ep).children.size();
    }
    return totalChildren;
  }


}
