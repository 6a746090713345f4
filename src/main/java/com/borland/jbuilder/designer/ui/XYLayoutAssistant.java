/*
 * Designer support for XYLayout that turns drop points, drags and resizes into XYConstraints (x,
 * y, width, height) stored on model nodes, and shows the matching status text while the user
 * drags. Static helpers align, size-match and space a sub-selection of TreePaths, where list order
 * decides which entries are the fixed references. The container field is cached on the first
 * getContainer call and is read by the cascade logic. Components placed with no usable point get
 * staggered default positions from cascadeOffset, which several entry points reset to zero.
 * initOpenTool registers the class with UIDesigner under the XYLayout class name.
 */
package com.borland.jbuilder.designer.ui;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbuilder.designer.ui.opt.JavaBatchMove;
import com.borland.jbuilder.designer.ui.opt.MoveElement;
import com.borland.jbuilder.designer.ui.opt.SelectBoxes;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.UpdateAction;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyEditor;
import java.util.ArrayList;

import javax.swing.tree.TreePath;

public class XYLayoutAssistant extends BasicLayoutAssistant {
  /**
   * Lazily filled by initOpenTool through loadClass, so the class lookup happens at most once
   * while it stays set.
   */
  static Class assistantClass;

  /**
   * Next default x and y for a component placed without a usable point; it grows in steps of 10
   * and is reset to 0 by resize status, moves and layout changes.
   */
  private int cascadeOffset = 0;
  /**
   * Parent container of the first node passed to getContainer; it is only assigned while null, so
   * later nodes reuse it.
   */
  Container container;

  /**
   * Values below ALIGN_TOP (0 to 2) move x in alignSelection, and the others move y.
   */
  static final int ALIGN_BOTTOM = 5;
  static final int ALIGN_MIDDLE = 4;
  static final int ALIGN_TOP = 3;
  static final int ALIGN_RIGHT = 2;
  static final int ALIGN_CENTER = 1;
  static final int ALIGN_LEFT = 0;

  /**
   * Set by setAlignMode; prepareMoveStatus passes alignMode - 1 to the outline box.
   */
  private int alignMode;

  /**
   * Shared action instances built once, with resource-string titles and descriptions and no icon;
   * prepareActionGroup arranges them into subgroups.
   */
  public static UpdateAction ACTION_HorizontalSize = new XYGroupAction(
      ResourceStrings.getString(80), 'i',
      ResourceStrings.getString(81), null);
  public static UpdateAction ACTION_VerticalSize = new VerticalSizeAction(
      ResourceStrings.getString(82), 't',
      ResourceStrings.getString(83), null);
  public static UpdateAction ACTION_HorizontalSpace = new HorizontalSpaceAction(
      ResourceStrings.getString(35), 'p',
      ResourceStrings.getString(36), null);
  public static UpdateAction ACTION_VerticalSpace = new VerticalSpaceAction(
      ResourceStrings.getString(37), 'v',
      ResourceStrings.getString(38), null);
  public static UpdateAction ACTION_AlignBottom = new AlignBottomAction(
      ResourceStrings.getString(1), 'o',
      ResourceStrings.getString(2), null);
  public static UpdateAction ACTION_AlignMiddle = new AlignMiddleAction(
      ResourceStrings.getString(7), 'd',
      ResourceStrings.getString(8), null);
  public static UpdateAction ACTION_AlignTop = new AlignTopAction(
      ResourceStrings.getString(11), 'p',
      ResourceStrings.getString(13), null);
  public static UpdateAction ACTION_AlignRight = new AlignRightAction(
      ResourceStrings.getString(9), 'h',
      ResourceStrings.getString(10), null);
  public static UpdateAction ACTION_AlignCenter = new AlignCenterAction(
      ResourceStrings.getString(3), 'g',
      ResourceStrings.getString(4), null);
  public static UpdateAction ACTION_AlignLeft = new AlignLeftAction(
      ResourceStrings.getString(5), 'f',
      ResourceStrings.getString(6), null);

  /**
   * Rethrows a missing class as NoClassDefFoundError so callers need not handle the checked
   * exception.
   */
  static Class loadClass(String param) { 
    try {
      return Class.forName(param);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * Returns a size in which -1 on an axis means that axis is not set explicitly. A null node
   * returns size as given. Otherwise the result stays (-1, -1) unless size is non-null and either
   * there is no container or size plus insets differs from the container's size. In that case each
   * axis is kept only where it differs from the preferred size: preferred 80x20 with size 80x30
   * gives (-1, 30).
   */
  Dimension computeResizeSize(ModelNode node, Dimension size) {
    Dimension temp;

    if (node == null) {
      temp = size;
    }
    else {
      // Called only to cache the container field, which is read next.
      getContainer(node);
      Dimension cSize = null;
      Insets insets = null;
      if (container != null) {
        cSize = container.getSize();
        insets = container.getInsets();
      }

      temp = new Dimension(-1, -1);
      // A size that exactly fills the container inside its insets counts as unset: a 400x300
      // container with 5-pixel insets and size 390x290 gives (-1, -1).
      if ((size != null) &&
          ((cSize == null) ||
          (((size.width + insets.left + insets.right) != cSize.width) ||
          ((size.height + insets.bottom + insets.top) != cSize.height)))) {
        try {
          Dimension pSize = node.getLiveComponent().getPreferredSize();
          if (pSize.width != size.width) {
            temp.width = size.width;
          }
          if (pSize.height != size.height) {
            temp.height = size.height;
          }
        }
        catch (Throwable ex) {
          temp.width = size.width;
          temp.height = size.height;
        }
      }
    }
    return temp;
  }

  /**
   * Turns a point into container-relative coordinates. A null point or the origin takes the
   * cascade position and advances it. Any other point has the left and top insets removed, and if
   * that lands on (0, 0) it also takes the cascade position. With insets left 4 and top 20, (4,
   * 20) becomes the cascade point, while (50, 10) becomes (46, -10) and then (46, 0), since only y
   * is clamped.
   */
  Point computeLocation(ModelNode node, Point pt) {
    // The local variable shadows the field, but getContainer also stores the container in the
    // field that advanceCascade reads.
    Container container = getContainer(node);

    Point rPt;
    if (pt == null) {
      rPt = new Point(cascadeOffset, cascadeOffset);
      advanceCascade();
    }
    else {
      rPt = new Point(pt);
      if ( (rPt.x == 0) && (rPt.y == 0)) {
        rPt.x = cascadeOffset;
        rPt.y = cascadeOffset;
        advanceCascade();
      }
      else { // adjust for insets
        Insets insets = container.getInsets();
        rPt.x -= insets.left;
        rPt.y -= insets.top;
        if ( (rPt.x == 0) && (rPt.y == 0)) {
          rPt.x = cascadeOffset;
          rPt.y = cascadeOffset;
          advanceCascade();
        }
      }
    }

    if (rPt.y < 0) {
      rPt.y = 0;
    }

    return rPt;
  }

  /**
   * Steps the offset by 10 and wraps it to 0 once it reaches the cached container's width or
   * height: in a 35-pixel-wide container it goes 10, 20, 30, then 0. With no cached container it
   * keeps growing.
   */
  void advanceCascade() {
    // move cascade over a bit
    cascadeOffset += 10;
    if (container != null) {
      // does it go out of bounds?
      Dimension ctSize = container.getSize();
      if (cascadeOffset >= ctSize.width || cascadeOffset >= ctSize.height) {
        cascadeOffset = 0;
      }
    }
  }

  /**
   * The node must have a parent node on the first call; after that the node argument is ignored.
   */
  Container getContainer(ModelNode node) {
    if (container == null) {
      container = node.getParentNode().component.getAsContainer();
    }
    return container;
  }

  /**
   * Each entry must be a TreePath ending in a ModelNode. The first entry's live width or height is
   * copied into every other node's XYConstraints, keeping their x, y and other axis. With fewer
   * than two entries it returns false and changes nothing.
   */
  static boolean matchSizes(boolean horiz, ArrayList subSel) {
    boolean rv = subSel.size() > 1;
    if (rv) {
      Rectangle rect;
      int primary;
      rect = ((ModelNode) ( (TreePath) subSel.get(0)).getLastPathComponent()).
          getLiveComponent().getBounds();
      primary = (horiz) ? rect.width : rect.height;
      ModelNode node;
      for (int i = 1; i < subSel.size(); i++) {
        node = (ModelNode) ( (TreePath) subSel.get(i)).getLastPathComponent();
        node.getLiveComponent();
        XYConstraints cst = getConstraints(node);
        if (horiz) {
          setConstraints(node,
                         new XYConstraints(cst.getX(), cst.getY(), primary, cst.getHeight()));
        }
        else {
          setConstraints(node,
                         new XYConstraints(cst.getX(), cst.getY(), cst.getWidth(), primary));
        }
      }
    }
    return rv;
  }

  /**
   * Keeps the first and last list entries fixed, in list order rather than by position, and moves
   * the ones between so the gaps are equal. Example on the horizontal axis: first at x 0 width 10,
   * last at x 100, middles 20 wide. offset is 10 and tspace is 90 - 40 = 50. Entry 1 gets inc
   * (50+1)/3 = 17, so x is 27; entry 2 gets (100+1)/3 = 33 from offset 30, so x is 63. The gaps
   * come out as 17, 16 and 17.
   */
  static boolean distributeSpace(boolean horiz, ArrayList subSel,
                                 ModelNode parent) {
    boolean rv = subSel.size() > 2;
    if (rv) {
      // calculate the size of the white space.
      int last = subSel.size() - 1;
      Rectangle rect;
      Rectangle first;
      int tspace;
      int offset;
      first = ((ModelNode) ( (TreePath) subSel.get(0)).getLastPathComponent()).
          getLiveComponent().getBounds();
      offset = horiz ? (first.x + first.width) : (first.y + first.height);
      // difference between last and first.
      rect = ((ModelNode) ( (TreePath) subSel.get(last)).getLastPathComponent()).
          getLiveComponent().getBounds();
      tspace = horiz ? (rect.x - offset) : (rect.y - offset);
      // When the last entry starts before the first one ends, the span is measured from the start
      // of the first entry to the end of the last.
      if (tspace < 0) {
        // span from the start of the first to the end of the last
        offset = horiz ? first.x : first.y;
        tspace = horiz ? ( (rect.x + rect.width) - offset) : ( (rect.y + rect.height) -
                                                              offset);
      }

      // Removes the sizes of the middle entries, leaving only free space.
      for (int i = 1; i < last; i++) {
        rect = ((ModelNode) ( (TreePath) subSel.get(i)).getLastPathComponent()).
            getLiveComponent().getBounds();
        tspace -= horiz ? rect.width : rect.height;
      }

      ModelNode node;
      int inc;
      // Bounds include the parent's insets, but constraints here do not, so the left or top inset
      // is removed from each new position.
      Insets insets = parent.component.getAsContainer().getInsets();
      int pad = horiz ? insets.left : insets.top;
      for (int i = 1; i < last; i++) {
        node = (ModelNode) ( (TreePath) subSel.get(i)).getLastPathComponent();
        rect = node.getLiveComponent().getBounds();
        // share of the space up to this node, rounded
        inc = (tspace >= 0) ? ((i * tspace + last / 2) / last)
            : ((i * tspace - last / 2) / last);
        XYConstraints cst = getConstraints(node);
        if (horiz) {
          setConstraints(node,
                         new XYConstraints( (offset + inc) - pad, cst.getY(),
                                           cst.getWidth(), cst.getHeight()));
        }
        else {
          setConstraints(node,
                         new XYConstraints(cst.getX(), (offset + inc) - pad,
                                           cst.getWidth(), cst.getHeight()));
        }
        offset += horiz ? rect.width : rect.height;
      }

    }
    return rv;
  }

  /**
   * Moves nodes on one axis by mode. A single entry aligns against the parent's area inside its
   * insets with origin 0. With more entries the first one is the unmoved reference. For
   * ALIGN_CENTER with the reference at x 10 and width 100, a 30-wide component goes to 10 + 50 -
   * 15 = 45. An empty list returns false.
   */
  static boolean alignSelection(int mode, ArrayList subSel, ModelNode parent) {
    boolean rv = subSel.size() > 0;
    if (rv) {
      Rectangle fix;
      int start;

      // setup the fixed
      Container prnt = parent.component.getAsContainer();
      Insets insets = prnt.getInsets();

      // getBounds returns a new Rectangle, so editing fix leaves the parent untouched.
      if (subSel.size() == 1) { // use parent
        fix = prnt.getBounds();
        fix.x = 0;
        fix.y = 0;
        fix.width -= (insets.left + insets.right);
        fix.height -= (insets.top + insets.bottom);
        start = 0;
      }
      else { // use fixed node
        fix = ( (ModelNode) ( (TreePath) subSel.get(0)).getLastPathComponent()).
            getLiveComponent().getBounds();
        // The reference's bounds are moved into inset-free constraint space, which the offsets
        // below are computed in.
        fix.x -= insets.left;
        fix.y -= insets.top;
        start = 1;
      }

      for (int i = start; i < subSel.size(); i++) {
        ModelNode node = (ModelNode) ( (TreePath) subSel.get(i)).
            getLastPathComponent();
        Component comp = node.getLiveComponent();

        int offset;
        Rectangle bounds = comp.getBounds();
        switch (mode) {
          case ALIGN_LEFT:
            offset = fix.x;
            break;
          case ALIGN_CENTER:
            offset = fix.x + (fix.width / 2) - (bounds.width / 2);
            break;
          case ALIGN_RIGHT:
            offset = (fix.x + fix.width) - bounds.width;
            break;
          case ALIGN_TOP:
            offset = fix.y;
            break;
          case ALIGN_MIDDLE:
            offset = fix.y + (fix.height / 2) - (bounds.height / 2);
            break;
          case ALIGN_BOTTOM:
            offset = (fix.y + fix.height) - bounds.height;
            break;
          default:
            offset = 0;
        }

        XYConstraints cst = getConstraints(node);
        // Modes below ALIGN_TOP are the horizontal ones and write x; the rest write y.
        if (mode < ALIGN_TOP) {
          setConstraints(node,
                         new XYConstraints(offset, cst.getY(), cst.getWidth(),
                                           cst.getHeight()));
        }
        else {
          setConstraints(node,
                         new XYConstraints(cst.getX(), offset, cst.getWidth(),
                                           cst.getHeight()));
        }
      }
    }
    return rv;
  }

  /**
   * Adds subgroups in this order: the base class's actions, horizontal alignment, vertical
   * alignment, spacing, then sizing.
   */
  public void prepareActionGroup(ActionGroup group) {
    ActionGroup hAlign = new ActionGroup();
    ActionGroup vAlign = new ActionGroup();
    ActionGroup szAlign = new ActionGroup();
    ActionGroup spaceAlign = new ActionGroup();
    ActionGroup basic = new ActionGroup();
    super.prepareActionGroup(basic);
    hAlign.add(ACTION_AlignLeft);
    hAlign.add(ACTION_AlignCenter);
    hAlign.add(ACTION_AlignRight);

    vAlign.add(ACTION_AlignTop);
    vAlign.add(ACTION_AlignMiddle);
    vAlign.add(ACTION_AlignBottom);

    spaceAlign.add(ACTION_HorizontalSpace);
    spaceAlign.add(ACTION_VerticalSpace);

    szAlign.add(ACTION_HorizontalSize);
    szAlign.add(ACTION_VerticalSize);

    group.add(basic);
    group.add(hAlign);
    group.add(vAlign);
    group.add(spaceAlign);
    group.add(szAlign);
  }

  void setAlignMode(int mode) {
    alignMode = mode;
  }

  /**
   * Places selection nibs on the component in absolute coordinates: four corners and four edge
   * midpoints, plus a center nib (type 8) for containers, which start the loop at type -1. Each
   * nib is centered on its point by subtracting half its size, all nibs are moved in one batch,
   * and the nibs left over are hidden and given type -1. Nothing happens when there is no live
   * component.
   */
  public void prepareSelectComponent(ModelNode mNode, DesignView dView) {
    Component mComponent = mNode.getLiveComponent();
    if (mComponent == null) {
      return;
    }

    Point pos = DesignView.componentAbsLocation(mComponent);
    ModelNode parent = (ModelNode) mNode.getParent();
    Point ppos;
    if (parent == null) {
      ppos = new Point(0, 0);
    }
    else {
      ppos = DesignView.componentAbsLocation(parent.component.getAsContainer());
    }
    Dimension size = mComponent.getSize();
    byte type;

    int x, y, w, h;
    x = pos.x;
    y = pos.y;
    w = pos.x + size.width - 1;
    h = pos.y + size.height - 1;

    int fw, fh;
    // w and h are the right and bottom pixel coordinates: pos (100,50) with size 40x20 gives w
    // 139, h 69, fw 119, fh 59.
    fw = ( (x + w) / 2);
    fh = ( (y + h) / 2);

    type = 0;
    int index = 0;

    if (mNode.isContainer()) {
      type = -1;
    }

    // The count is 8, or 9 for containers; index runs from 0 while type may start at -1.
    SelectNib[] nibs = dView.assureNibs(8 - type);
    MoveElement elist[] = new MoveElement[8 - type];

    for (; type < 8; type++, index++) {
      int newX, newY;
      switch (type) {
        case 0:
          newX = x;
          newY = y;
          break;
        case 1:
          newX = w;
          newY = y;
          break;
        case 2:
          newX = x;
          newY = h;
          break;
        case 3:
          newX = w;
          newY = h;
          break;
        case 4:
          newX = fw;
          newY = y;
          break;
        case 5:
          newX = x;
          newY = fh;
          break;
        case 6:
          newX = w;
          newY = fh;
          break;
        case 7:
          newX = fw;
          newY = h;
          break;
        case -1: // center point for parent
        default:
          newX = fw;
          newY = fh;
      }

      SelectNib nib = nibs[index];
      Dimension dim = nib.getSize();
      elist[index] = new MoveElement(nib,
                                     new Point(newX - (dim.width / 2),
          newY - (dim.height / 2)), true);
      nib.setBackground(Color.black);
      nib.target = mNode;
      nib.setSelectable(true);
      nib.setRectangleLocation(pos); // we use absolute
      nib.setRectangleDimension(size);
      nib.setLayoutAssistant(this);
      nib.parentLocation = ppos; // same for all nibs on a component
      nib.use = 0;
      if (type == -1) {
        nib.type = 8; // center
      }
      else {
        nib.type = type;
      }
    }
    JavaBatchMove cbm = new JavaBatchMove();
    cbm.batchMove(elist, true);
    // hide the unused nibs
    while (index < nibs.length) {
      nibs[index].type = -1;
      nibs[index++].setVisible(false);
    }
  }

  /**
   * Removes the target's insets from pt in place and labels the status with the drag source, or
   * with the target when no drag source is given.
   */
  public String prepareMouseMoveStatus(ModelNode dragSrc, ModelNode actTarg,
                                       Point pt) {
    // remove previous offset
    Insets insets = actTarg.component.getAsContainer().getInsets();
    pt.x -= insets.left;
    pt.y -= insets.top;
    // display the new offset
    return (dragSrc == null ? actTarg : dragSrc).toString() + " " +
        ( (pt != null) ? ("x: " + pt.x + " y: " + pt.y) : "");
  }

  /**
   * Resets the cascade before and after, so a null or origin point reports (0, 0) and status
   * queries use up no cascade steps. A width or height of -1 is shown as "preferred".
   */
  public String prepareResizeStatus(ModelNode target, Point p,
                                    Dimension dim) {
    cascadeOffset = 0;
    //  Translate point from Absolute to real
    p = computeLocation(target, p);
    cascadeOffset = 0;

    String txt = (p != null) ? (target + " x: " + p.x + " y: " + p.y) : "";
    if (dim != null) {
      txt +=
          (" width: " + ( (dim.width != -1) ? Integer.toString(dim.width) : "preferred") +
           " height: " +
           ( (dim.height != -1) ? Integer.toString(dim.height) : "preferred"));
    }
    return txt;
  }

  /**
   * Adjusts the nib's rectangle for the mouse point and the nib type, shows it as a temporary
   * outline, then reports status from the nib bounds. host stays null when the nib target is not a
   * ModelNode.
   */
  public String resizeAction(Point p, DesignView dView, SelectNib nib) {
    // nib contains  the absolute position of the selected node and offset of the nib for its host
    // when the layout is notified it also add the location of the parent (as parentLocation)
    Point pos = nib.getRectangleLocation();
    Dimension dim = nib.getRectangleDimension();
    // get the offset if mouse is off from the dragging location
    // for example if the mouse is below the size indicator and must move up
    // otherwise immediately increase the size of the component
    DesignView.adjustPositionForNib(pos, dim, p, nib.type);
    dView.getTempComponent().show(0, pos, dim, 2);
    ModelNode host = null;
    if (nib.target instanceof ModelNode) {
      host = (ModelNode) nib.target;
    }
    Rectangle nRec = nib.getNibBounds();
    return prepareResizeStatus(host,
                               new Point(nRec.x, nRec.y),
                               new Dimension(nRec.width, nRec.height));
  }

  /**
   * Passes no size, so only the position is reported.
   */
  public String prepareCloneStatus(ModelNode clonedNode, ModelNode target,
                                   Point p) {
    return prepareAddStatus(clonedNode, target, p, null);
  }

  /**
   * grabPoint is where the mouse holds the component; subtracting it from the target's absolute
   * location plus p gives the absolute top-left for the outline box. The status uses the relative
   * point p - grabPoint.
   */
  public String prepareMoveStatus(ModelNode moveNode, ModelNode target, Point p,
                                  SelectBoxes box, Point grabPoint) {
    Dimension size = moveNode.getLiveComponent().getSize();
    Point real = DesignView.componentAbsLocation(target.component.
                                                 getAsContainer());
    real.x += p.x;
    real.y += p.y;
    real.x -= grabPoint.x;
    real.y -= grabPoint.y;

    box.show(alignMode - 1, real, size, 2);
    return prepareAddStatus(moveNode, target,
                            new Point(p.x - grabPoint.x, p.y - grabPoint.y), size);
  }

  /**
   * Modifies the caller's loc in place. It re-adds the node at its current live size before
   * calling removeBoundsSetting.
   */
  public void prepareMoveComponent(ModelNode moveNode, Point loc,
                                   Point grabPoint) {
    cascadeOffset = 0;
    loc.x -= grabPoint.x;
    loc.y -= grabPoint.y;
    prepareAddComponent(moveNode, loc,
                        moveNode.getLiveComponent().getSize());
    removeBoundsSetting(moveNode);
  }

  /**
   * Modifies the caller's p in place by removing the target's insets; any size is passed through
   * computeResizeSize first.
   */
  public String prepareAddStatus(ModelNode component, ModelNode target, Point p,
                                 Dimension dim) {
    Insets insets = target.component.getAsContainer().getInsets();
    p.x -= insets.left;
    p.y -= insets.top;
    // Translate absolute to real space
    String txt = (p != null) ? (target + " x: " + p.x + " y: " + p.y) : "";

    if (dim != null) {
      dim = computeResizeSize(component, dim);
      txt +=
          (" width: " + ( (dim.width != 0) ? Integer.toString(dim.width) : "preferred") +
           " height: " +
           ( (dim.height != 0) ? Integer.toString(dim.height) : "preferred"));

    }

    return txt;
  }

  /**
   * Adds a wildcard import of com.borland.jbcl.layout to the component's source file before the
   * base class handles the change.
   */
  public void prepareChangeLayout(ModelNode target) {
    cascadeOffset = 0;
    target.getModel().getComponentSource().getSourceFile().
        addImport("com.borland.jbcl.layout.*");
    super.prepareChangeLayout(target);
  }

  /**
   * Any -1 axis from computeResizeSize is stored in the constraints as it is.
   */
  public void prepareAddComponent(ModelNode target, Point pt, Dimension dim) {
    dim = computeResizeSize(target, dim);
    // the passed pt is in absolute
    pt = computeLocation(target, pt);
    setConstraints(target,
                   new XYConstraints(pt.x, pt.y, dim.width, dim.height));
  }

  /**
   * Any exception from setValue is caught and ignored, so loops over a selection carry on with the
   * next node.
   */
  static void setConstraints(ModelNode cNode, XYConstraints cst) {
    try {
      cNode.getConstraints().setValue(cst);
    }
    catch (Exception e) {}
  }

  /**
   * Throws ClassCastException if the node's constraints value is not an XYConstraints.
   */
  static XYConstraints getConstraints(ModelNode cNode) {
    return (XYConstraints) cNode.getConstraints().getValue();
  }

  public PropertyEditor getPropertyEditor() {
    return new XYLayoutPropertyEditor();
  }

  public String getConstraintsType() {
    return "com.borland.jbcl.layout.XYConstraints";
  }

  /**
   * Loads and caches this class on the first call, then registers it with UIDesigner for the
   * XYLayout class name.
   */
  public static void initOpenTool(byte b, byte majorVersion) {
    UIDesigner.registerAssistant(assistantClass == null ? (assistantClass =
        loadClass(
        "com.borland.jbuilder.designer.ui.XYLayoutAssistant")) :
                                 assistantClass,
                                 "com.borland.jbcl.layout.XYLayout", true);
  }

}
