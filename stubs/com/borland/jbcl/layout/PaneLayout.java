// Stands in for the maker's com.borland.jbcl.layout.PaneLayout (library not available):
// a LayoutManager2 that divides the container like nested split panes. The first component fills
// the container; each further one splits the area of the component its PaneConstraints name,
// taking the given proportion of it on the given side.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Hashtable;

public class PaneLayout implements LayoutManager2, Serializable {
  int gap;
  transient Hashtable constraints = new Hashtable();
  transient Node root;

  /** A leaf holds one component; a split holds the added component and the rest of the area. */
  static class Node {
    Component component;
    String position;
    float proportion;
    Node added;
    Node rest;

    Node(Component component) {
      this.component = component;
    }

    Node find(Component c) {
      if (component != null) {
        return component == c ? this : null;
      }
      Node n = added.find(c);
      return n != null ? n : rest.find(c);
    }

    Node parentOf(Node child) {
      if (component != null) {
        return null;
      }
      if (added == child || rest == child) {
        return this;
      }
      Node n = added.parentOf(child);
      return n != null ? n : rest.parentOf(child);
    }
  }

  public PaneLayout() {
  }

  public int getGap() { return gap; }
  public void setGap(int gap) { this.gap = gap; }

  public PaneConstraints getConstraints(Component component) {
    PaneConstraints c = (PaneConstraints) constraints.get(component);
    return c != null ? (PaneConstraints) c.clone() : null;
  }

  public void setConstraints(Component component, PaneConstraints c) {
    removeLayoutComponent(component);
    addLayoutComponent(component, c);
  }

  public void addLayoutComponent(String name, Component component) {
    addLayoutComponent(component, new PaneConstraints(name, name, PaneConstraints.ROOT, 0.5f));
  }

  public void addLayoutComponent(Component component, Object c) {
    PaneConstraints pc = c instanceof PaneConstraints ? (PaneConstraints) c
        : new PaneConstraints(c instanceof String ? (String) c : null, null, PaneConstraints.ROOT, 0.5f);
    constraints.put(component, pc.clone());
    Node leaf = new Node(component);
    if (root == null) {
      root = leaf;
      return;
    }
    Node target = root;
    Component split = findComponent(pc.splitComponentName);
    if (split != null && root.find(split) != null && !PaneConstraints.ROOT.equals(pc.position)) {
      target = root.find(split);
    }
    Node moved = new Node(target.component);
    moved.position = target.position;
    moved.proportion = target.proportion;
    moved.added = target.added;
    moved.rest = target.rest;
    target.component = null;
    target.position = PaneConstraints.ROOT.equals(pc.position) ? PaneConstraints.LEFT : pc.position;
    target.proportion = pc.proportion;
    target.added = leaf;
    target.rest = moved;
  }

  Component findComponent(String name) {
    if (name == null) {
      return null;
    }
    java.util.Enumeration e = constraints.keys();
    while (e.hasMoreElements()) {
      Component c = (Component) e.nextElement();
      if (name.equals(((PaneConstraints) constraints.get(c)).name)) {
        return c;
      }
    }
    return null;
  }

  public void removeLayoutComponent(Component component) {
    constraints.remove(component);
    if (root == null) {
      return;
    }
    Node leaf = root.find(component);
    if (leaf == null) {
      return;
    }
    if (leaf == root) {
      root = null;
      return;
    }
    Node parent = root.parentOf(leaf);
    Node other = parent.added == leaf ? parent.rest : parent.added;
    parent.component = other.component;
    parent.position = other.position;
    parent.proportion = other.proportion;
    parent.added = other.added;
    parent.rest = other.rest;
  }

  public Dimension preferredLayoutSize(Container target) {
    return size(target, root, true);
  }

  public Dimension minimumLayoutSize(Container target) {
    return size(target, root, false);
  }

  public Dimension maximumLayoutSize(Container target) {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public float getLayoutAlignmentX(Container target) { return 0.5f; }
  public float getLayoutAlignmentY(Container target) { return 0.5f; }
  public void invalidateLayout(Container target) {}

  Dimension size(Container target, Node node, boolean preferred) {
    Dimension d = nodeSize(node, preferred);
    Insets insets = target.getInsets();
    d.width += insets.left + insets.right;
    d.height += insets.top + insets.bottom;
    return d;
  }

  Dimension nodeSize(Node node, boolean preferred) {
    if (node == null) {
      return new Dimension(0, 0);
    }
    if (node.component != null) {
      return preferred ? node.component.getPreferredSize() : node.component.getMinimumSize();
    }
    Dimension a = nodeSize(node.added, preferred);
    Dimension b = nodeSize(node.rest, preferred);
    if (horizontal(node)) {
      return new Dimension(a.width + gap + b.width, Math.max(a.height, b.height));
    }
    return new Dimension(Math.max(a.width, b.width), a.height + gap + b.height);
  }

  static boolean horizontal(Node node) {
    return PaneConstraints.LEFT.equals(node.position) || PaneConstraints.RIGHT.equals(node.position);
  }

  public void layoutContainer(Container target) {
    Insets insets = target.getInsets();
    Dimension size = target.getSize();
    layout(root, new Rectangle(insets.left, insets.top, size.width - insets.left - insets.right,
                               size.height - insets.top - insets.bottom));
  }

  void layout(Node node, Rectangle r) {
    if (node == null) {
      return;
    }
    if (node.component != null) {
      node.component.setBounds(r);
      return;
    }
    float p = Math.max(0f, Math.min(1f, node.proportion));
    boolean horizontal = horizontal(node);
    int total = Math.max(0, (horizontal ? r.width : r.height) - gap);
    int part = Math.round(total * p);
    Rectangle first = new Rectangle(r);
    Rectangle second = new Rectangle(r);
    boolean addedFirst = PaneConstraints.LEFT.equals(node.position) || PaneConstraints.TOP.equals(node.position);
    int firstSize = addedFirst ? part : total - part;
    if (horizontal) {
      first.width = firstSize;
      second.x = r.x + firstSize + gap;
      second.width = total - firstSize;
    }
    else {
      first.height = firstSize;
      second.y = r.y + firstSize + gap;
      second.height = total - firstSize;
    }
    layout(addedFirst ? node.added : node.rest, first);
    layout(addedFirst ? node.rest : node.added, second);
  }
}
