package com.borland.jbuilder.designer.ui;

import com.borland.jbcl.layout.PaneConstraints;
import com.borland.jbcl.layout.PaneLayout;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.UpdateAction;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Point;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;

/**
 * The assistant of a PaneLayout: a dropped component splits the pane it is dropped on, on the
 * side nearest to the drop, in half.
 */
public class PaneLayoutAssistant extends BasicLayoutAssistant {
  public static UpdateAction ACTION_Constraints = new PaneLayoutAction(
      ResourceStrings.getString(21), 'c', ResourceStrings.getString(22), null);

  /** Writes PaneConstraints as a constructor call. */
  static class PaneConstraintsEditor extends PropertyEditorSupport {
    public String getJavaInitializationString() {
      PaneConstraints c = (PaneConstraints)getValue();
      if (c == null)
        return "null";
      // The upper-cased position must name a PaneConstraints field for the written code to
      // compile. The f suffix makes the proportion a float literal, so 0.5 is written as 0.5f.
      return "new PaneConstraints(" + quote(c.name) + ", " + quote(c.splitComponentName) +
          ", PaneConstraints." + c.position.toUpperCase() + ", " + c.proportion + "f)";
    }

    static String quote(String s) {
      return s == null ? "null" : "\"" + s + "\"";
    }
  }

  /** The side of the pane at (w, h) nearest to the point. */
  static String sideOf(Point p, Dimension size) {
    // Distances from the point, in the pane's coordinates, to each edge.
    int left = p.x, right = size.width - p.x, top = p.y, bottom = size.height - p.y;
    int min = Math.min(Math.min(left, right), Math.min(top, bottom));
    // Ties go top, then bottom, left and right. In a 100 by 40 pane, the point (50, 10) gives TOP.
    return min == top ? PaneConstraints.TOP : min == bottom ? PaneConstraints.BOTTOM :
        min == left ? PaneConstraints.LEFT : PaneConstraints.RIGHT;
  }

  public void prepareAddComponent(ModelNode node, Point p, Dimension dim) {
    ModelNode parent = node.getParentNode();
    Container c = parent != null ? parent.component.getAsContainer() : null;
    String name = node.getName();
    PaneConstraints pc;
    Component split = null;
    if (c != null && p != null) {
      Point cp = new Point(p);
      // The first child, in container order, whose bounds hold the point. The node's own live
      // component is skipped so a moved pane does not split itself.
      for (int i = 0; i < c.getComponentCount(); i++) {
        Component other = c.getComponent(i);
        if (other != node.getLiveComponent() && other.getBounds().contains(cp)) {
          split = other;
          break;
        }
      }
    }
    // A split component implies a parent, since the container came from it.
    ModelNode splitNode = split != null ? parent.getModel().findNode(split) : null;
    // With no pane under the drop, or one outside the model, the node becomes the root and names
    // itself as its split.
    if (splitNode == null)
      pc = new PaneConstraints(name, name, PaneConstraints.ROOT, 0.5f);
    else {
      // Makes the point relative to the split pane, because sideOf measures from its top-left.
      Point local = new Point(p.x - split.getX(), p.y - split.getY());
      pc = new PaneConstraints(name, splitNode.getName(), sideOf(local, split.getSize()), 0.5f);
    }
    try {
      // Any failure, including a node without an add call, leaves its constraints as they were.
      node.getConstraints().setValue(pc);
    }
    catch (Exception ex) {
    }
  }

  /** Asks for the proportion of the first selected pane and gives it to all of them. */
  void editConstraints(ArrayList subSelection, LayoutManager lm) {
    if (subSelection.isEmpty() || !(lm instanceof PaneLayout))
      return;
    ModelNode first = (ModelNode)((TreePath)subSelection.get(0)).getLastPathComponent();
    Object v = first.getConstraints() != null ? first.getConstraints().getValue() : null;
    if (!(v instanceof PaneConstraints))
      return;
    String text = JOptionPane.showInputDialog(view, ResourceStrings.getString(23),
                                              String.valueOf(((PaneConstraints)v).proportion));
    // A cancelled dialog, or text that is not a number, changes nothing.
    if (text == null)
      return;
    float proportion;
    try {
      proportion = Float.parseFloat(text);
    }
    catch (NumberFormatException ex) {
      return;
    }
    for (int i = 0; i < subSelection.size(); i++) {
      ModelNode node = (ModelNode)((TreePath)subSelection.get(i)).getLastPathComponent();
      Object o = node.getConstraints() != null ? node.getConstraints().getValue() : null;
      if (o instanceof PaneConstraints) {
        // Works on a clone, so the old value is not modified and setValue receives a new object.
        PaneConstraints pc = (PaneConstraints)((PaneConstraints)o).clone();
        pc.proportion = proportion;
        node.getConstraints().setValue(pc);
      }
    }
    // One commit after all the nodes are changed.
    if (view != null)
      view.designer.commit();
  }

  public void prepareActionGroup(ActionGroup group) {
    super.prepareActionGroup(group);
    group.add(ACTION_Constraints);
  }

  public PropertyEditor getPropertyEditor() {
    return new PaneConstraintsEditor();
  }

  public String getConstraintsType() {
    return "com.borland.jbcl.layout.PaneConstraints";
  }

  public void prepareChangeLayout(ModelNode target) {
    // The written constraints use the unqualified name PaneConstraints, so the file needs this
    // import.
    target.getModel().getComponentSource().getSourceFile().addImport("com.borland.jbcl.layout.*");
    super.prepareChangeLayout(target);
  }
}
