/*
 * Orders sibling structure nodes for JavaStructureNode.sortChildren. Each element gets a kind
 * rank, and unranked kinds such as packages and folders go first; then, as the flags allow,
 * visibility, kind and name are compared in that order, and the element's order field breaks the
 * remaining ties.
 */
package com.borland.jbuilder.node.java;

import com.borland.primetime.util.LocaleSort;

import java.util.Comparator;

class NodeComparator implements Comparator {

  private final int sortFlags;

  @Override
  public int compare(Object o1, Object o2) {
    JavaStructureNode node1 = (JavaStructureNode) o1;
    JavaStructureNode node2 = (JavaStructureNode) o2;
    JavaStructureElement el1 = (JavaStructureElement) node1.getUserObject();
    JavaStructureElement el2 = (JavaStructureElement) node2.getUserObject();
    // rank by kind: imports, classes and interfaces, constructors, methods, fields
    int order1 = 0, order2 = 0;
    if (el1.type == JavaStructureConstants.TYPE_IMPORT)
      order1 = 1;
    if (el2.type == JavaStructureConstants.TYPE_IMPORT)
      order2 = 1;
    if (el1.type == JavaStructureConstants.TYPE_CLASS)
      order1 = 2;
    if (el2.type == JavaStructureConstants.TYPE_CLASS)
      order2 = 2;
    if (el1.type == JavaStructureConstants.TYPE_INTERFACE)
      order1 = 2;
    if (el2.type == JavaStructureConstants.TYPE_INTERFACE)
      order2 = 2;
    if (el1.type == JavaStructureConstants.TYPE_CONSTRUCTOR)
      order1 = 3;
    if (el2.type == JavaStructureConstants.TYPE_CONSTRUCTOR)
      order2 = 3;
    if (el1.type == JavaStructureConstants.TYPE_METHOD)
      order1 = 4;
    if (el2.type == JavaStructureConstants.TYPE_METHOD)
      order2 = 4;
    if (el1.type == JavaStructureConstants.TYPE_FIELD)
      order1 = 5;
    if (el2.type == JavaStructureConstants.TYPE_FIELD)
      order2 = 5;

    // With exactly one unranked node, that node sorts first; two unranked nodes tie, and the
    // stable sort keeps their order.
    if ((order1 == 0) ^ (order2 == 0)) return order1 == 0 ? -1 : 1;
    if (order1 == 0 && order2 == 0) return 0;
    if ((sortFlags & JavaStructureNode.SORT_VISIBILITY) != 0) {
      // Imports get 99 so they precede every ranked node, and vis2 - vis1 puts higher values
      // first: an import (99) against a method with visibility 3 gives 3 - 99, which is negative,
      // so the import leads.
      int vis1 = (order1 >= 2 ? (el1.subType & JavaStructureConstants.SUBTYPE_VISIBILITY_MASK) : 99);
      int vis2 = (order2 >= 2 ? (el2.subType & JavaStructureConstants.SUBTYPE_VISIBILITY_MASK) : 99);
      if (vis1 != vis2)
        return (vis2 - vis1);
    }
    if ((sortFlags & JavaStructureNode.SORT_KIND) != 0) {
      if (order1 != order2)
        return (order1 - order2);
    }
    if ((sortFlags & JavaStructureNode.SORT_ALPHABETIC) != 0) {
      if (order1 > 0 && order2 > 0) {
        // Names are compared ignoring case; an equal result returns 0 here rather than falling
        // through to the order field.
        if (LocaleSort.collator == null)
          return el1.name.compareToIgnoreCase(el2.name);
        else
          return LocaleSort.collator.compare
              (el1.name.toUpperCase(),
               el2.name.toUpperCase());
      }
    }
    return (el1.order - el2.order);
  }

  NodeComparator(int sortFlags) {
    this.sortFlags = sortFlags;
  }
}
