/*
 * A tree node whose user object, when it is a JavaStructureElement, picks its icon by element type
 * and subType, and which can reorder its whole subtree with the comparator built from the current
 * global sort flags. Sorting recurses: sortChildren sorts one level and calls sortDescendants,
 * which calls sortChildren on every child.
 */
package com.borland.jbuilder.node.java;

import com.borland.primetime.ui.MergeTreeNode;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;

public class JavaStructureNode extends MergeTreeNode implements JavaStructureConstants {
  /**
   * Bit flags combined into the value read from JavaStructure.getSortFlags and tested by
   * NodeComparator.
   */
  public static final int SORT_KIND        = 0x00000004;
  public static final int SORT_VISIBILITY  = 0x00000002;
  public static final int SORT_ALPHABETIC  = 0x00000001;

  /**
   * Returns null when the user object is not a JavaStructureElement or when its type has no case
   * below.
   */
  public Icon getIcon() {
    Object userObject = getUserObject();
    if (!(userObject instanceof JavaStructureElement))
      return null;

    JavaStructureElement element = (JavaStructureElement) userObject;
    switch (element.type) {
      case TYPE_PACKAGE:
        return JavaStructureIcons.ICON_PACKAGE;
      case TYPE_IMPORTS:
      case TYPE_IMPORT:
        return JavaStructureIcons.ICON_IMPORT;
      case TYPE_CLASS:
        return JavaStructureIcons.ICONS_CLASS[element.subType];
      case TYPE_INTERFACE:
        return JavaStructureIcons.ICONS_INTERFACE[element.subType];
      case TYPE_FIELD:
        return JavaStructureIcons.ICONS_FIELD[element.subType];
      case TYPE_METHOD:
        return JavaStructureIcons.ICONS_METHOD[element.subType];
      case TYPE_CONSTRUCTOR:
        return JavaStructureIcons.ICONS_CONSTRUCTOR[element.subType];
      case TYPE_INHERIT_CLASS:
        return JavaStructureIcons.ICON_INHERIT_CLASS;
      case TYPE_IMPLEMENT_INTERFACE:
        return JavaStructureIcons.ICON_IMPLEMENT_INTERFACE;
      case TYPE_ERROR_FOLDER:
        return JavaStructureIcons.ICON_ERROR_FOLDER;
      case TYPE_ERROR:
        return JavaStructureIcons.ICON_ERROR;
      case TYPE_TODO_FOLDER:
        return JavaStructureIcons.ICON_TODO_FOLDER;
      case TYPE_TODO:
        return JavaStructureIcons.ICON_TODO;
      case TYPE_MERGE_FOLDER:
        return JavaStructureIcons.ICON_MERGE_FOLDER;
      case TYPE_MERGE:
        return JavaStructureIcons.ICON_MERGE;
      default:
        return null;
    }
  }

  public void sortDescendants() {
    if (children != null) {
      Enumeration e = children.elements();
      while (e.hasMoreElements()) {
        // Every child must be a JavaStructureNode; any other child makes this cast throw
        // ClassCastException.
        JavaStructureNode node = (JavaStructureNode) e.nextElement();
        node.sortChildren();
      }
    }
  }

  public void sortChildren() {
    MergeTreeNode[] childArray = getChildrenArray();
    if (childArray == null)
      return;

    int flags = JavaStructure.getSortFlags();

    // Arrays.sort on objects is stable, so children the comparator calls equal keep their current
    // order.
    Arrays.sort(childArray, new NodeComparator(flags));
    // Install the sorted order first, because sortDescendants walks the children vector.
    children = new Vector(Arrays.asList(childArray));
    sortDescendants();
  }

  public JavaStructureNode(Object o) {
    super(o);
  }
}
