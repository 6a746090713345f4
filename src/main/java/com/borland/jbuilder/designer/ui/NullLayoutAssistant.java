package com.borland.jbuilder.designer.ui;

import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.UpdateAction;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.tree.TreePath;

/**
 * The assistant of a container without a layout: each child is placed by its bounds property,
 * set from where it is dropped and how it is resized.
 */
public class NullLayoutAssistant extends BasicLayoutAssistant {
  public static UpdateAction ACTION_SameWidth = new NullLayoutHorizontalSizeAction(
      ResourceStrings.getString(80), 'i', ResourceStrings.getString(81), null);
  public static UpdateAction ACTION_EvenSpaceVertical = new NullLayoutAction(
      ResourceStrings.getString(37), 'v', ResourceStrings.getString(38), null);

  static Rectangle getBounds(ModelNode node) {
    Component c = node.getLiveComponent();
    // An empty rectangle at 0,0 when nothing is live, so the size helpers never see null.
    return c != null ? c.getBounds() : new Rectangle();
  }

  static void setBounds(ModelNode node, Rectangle r) {
    // Goes through the bounds property when the component has one; otherwise only the live
    // component moves. Any failure is dropped, so one bad node does not stop a batch.
    CmtPropertyState ps = node.component.getPropertyState("bounds");
    try {
      if (ps != null)
        ps.setValue(r);
      else if (node.getLiveComponent() != null)
        node.getLiveComponent().setBounds(r);
    }
    catch (Exception ex) {
    }
  }

  static ModelNode nodeOf(Object path) {
    return (ModelNode)((TreePath)path).getLastPathComponent();
  }

  /** The width (horiz) or height of the first selected node goes to the others. */
  static boolean matchSizes(boolean horiz, ArrayList subSel) {
    if (subSel.size() < 2)
      return false;
    // Entries are tree paths ending in model nodes; the first selected is the reference.
    Rectangle first = getBounds(nodeOf(subSel.get(0)));
    for (int i = 1; i < subSel.size(); i++) {
      ModelNode node = nodeOf(subSel.get(i));
      Rectangle r = getBounds(node);
      if (horiz)
        r.width = first.width;
      else
        r.height = first.height;
      setBounds(node, r);
    }
    return true;
  }

  /**
   * Spreads the selected nodes so the gaps between them are equal, the first and last staying
   * where they are; needs three.
   */
  static boolean arrange(boolean horiz, ArrayList subSel) {
    int last = subSel.size() - 1;
    if (last < 2)
      return false;
    Rectangle first = getBounds(nodeOf(subSel.get(0)));
    Rectangle end = getBounds(nodeOf(subSel.get(last)));
    // The room between the first and the last, less the middle sizes below, is what the gaps
    // share.
    int space = horiz ? end.x - (first.x + first.width) : end.y - (first.y + first.height);
    for (int i = 1; i < last; i++) {
      Rectangle r = getBounds(nodeOf(subSel.get(i)));
      space -= horiz ? r.width : r.height;
    }
    int offset = horiz ? first.x + first.width : first.y + first.height;
    for (int i = 1; i < last; i++) {
      ModelNode node = nodeOf(subSel.get(i));
      Rectangle r = getBounds(node);
      // Each gap is the rounded cumulative share minus the one before it, so the gaps add up to
      // space exactly. For space 10 and last 3, the middle gaps are 3 and 4, and 3 remains before
      // the last.
      int gap = (i * space + last / 2) / last - ((i - 1) * space + last / 2) / last;
      if (horiz) {
        r.x = offset + gap;
        offset = r.x + r.width;
      }
      else {
        r.y = offset + gap;
        offset = r.y + r.height;
      }
      setBounds(node, r);
    }
    return true;
  }

  /** The point is in the container's coordinates; no size means the preferred size. */
  public void prepareAddComponent(ModelNode node, Point p, Dimension dim) {
    Component c = node.getLiveComponent();
    // Both sides must be positive; otherwise the preferred size is used, or 50 by 20 with nothing
    // live.
    Dimension size = dim != null && dim.width > 0 && dim.height > 0 ? dim :
        c != null ? c.getPreferredSize() : new Dimension(50, 20);
    Point loc = p != null ? p : new Point(0, 0);
    setBounds(node, new Rectangle(loc.x, loc.y, size.width, size.height));
  }

  public void prepareMoveComponent(ModelNode node, Point p, Point grabPoint) {
    Component c = node.getLiveComponent();
    // The top-left corner is the drop point less the grab offset, and the component keeps its
    // current size.
    prepareAddComponent(node, new Point(p.x - grabPoint.x, p.y - grabPoint.y),
                        c != null ? c.getSize() : null);
  }

  public String prepareAddStatus(ModelNode component, ModelNode target, Point p, Dimension dim) {
    return target + (p != null ? " x: " + p.x + " y: " + p.y : "");
  }

  public void prepareActionGroup(ActionGroup group) {
    super.prepareActionGroup(group);
    ActionGroup g = new ActionGroup();
    g.add(ACTION_SameWidth);
    g.add(ACTION_EvenSpaceVertical);
    group.add(g);
  }

  public String getConstraintsType() {
    return "java.lang.Object";
  }
}
