package com.borland.jbuilder.designer.ui;

import com.borland.jbuilder.designer.ButtonDialog;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.StateAction;
import com.borland.primetime.actions.UpdateAction;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.util.TreeSet;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * The assistant of a GridBagLayout: a drop goes in the grid cell under the point, and the
 * context actions set fill, weights and padding of the selected children; the constraints
 * dialog edits all of them.
 */
public class GridBagLayoutAssistant extends BasicLayoutAssistant {
  /** Whether the grid of the layout is drawn over the container. */
  static boolean toggleState = false;

  public static UpdateAction ACTION_Constraints = new EditConstraintsAction(
      ResourceStrings.getString(21), 'c', ResourceStrings.getString(22), null);
  public static UpdateAction ACTION_FillHorizontal = new FillHorizontalAction(
      ResourceStrings.getString(42), 'h', ResourceStrings.getString(43), null);
  public static UpdateAction ACTION_FillVertical = new FillVerticalAction(
      ResourceStrings.getString(44), 'v', ResourceStrings.getString(45), null);
  public static UpdateAction ACTION_RemoveFill = new RemoveFillAction(
      ResourceStrings.getString(73), 'f', ResourceStrings.getString(74), null);
  public static UpdateAction ACTION_RemoveIpad = new RemoveIpadAction(
      ResourceStrings.getString(75), 'p', ResourceStrings.getString(76), null);
  public static UpdateAction ACTION_RemoveWeight = new RemoveWeightAction(
      ResourceStrings.getString(77), 'w', ResourceStrings.getString(78), null);
  public static UpdateAction ACTION_WeightHorizontal = new WeightHorizontalAction(
      ResourceStrings.getString(97), 'o', ResourceStrings.getString(98), null);
  public static UpdateAction ACTION_WeightVertical = new WeightVerticalAction(
      ResourceStrings.getString(99), 'e', ResourceStrings.getString(100), null);
  public static StateAction ACTION_ShowGrid = new GridBagToggleAction(
      ResourceStrings.getString(86), 'g');

  /** Writes GridBagConstraints as the eleven-argument constructor call; edits in a dialog. */
  static class GridBagConstraintsEditor extends PropertyEditorSupport {
    /**
     * The arguments follow the order of the eleven-argument GridBagConstraints constructor, and
     * the Insets ones follow Insets(top, left, bottom, right).
     */
    public String getJavaInitializationString() {
      GridBagConstraints c = (GridBagConstraints)getValue();
      if (c == null)
        return "null";
      Insets i = c.insets;
      return "new GridBagConstraints(" + c.gridx + ", " + c.gridy + ", " + c.gridwidth + ", " +
          c.gridheight + ", " + c.weightx + ", " + c.weighty + ", " + anchorName(c.anchor) + ", " +
          fillName(c.fill) + ", new Insets(" + i.top + ", " + i.left + ", " + i.bottom + ", " +
          i.right + "), " + c.ipadx + ", " + c.ipady + ")";
    }

    public boolean supportsCustomEditor() {
      return true;
    }

    public Component getCustomEditor() {
      GridBagConstraints c = (GridBagConstraints)getValue();
      // With no value yet, the dialog starts from default constraints.
      return new GridBagConstraintsCustomEditor(c != null ? c : new GridBagConstraints());
    }
  }

  /**
   * The order follows the GridBagConstraints constants CENTER (10) to NORTHWEST (18), so anchor
   * minus CENTER is the index.
   */
  static final String[] ANCHORS = {"CENTER", "NORTH", "NORTHEAST", "EAST", "SOUTHEAST", "SOUTH",
      "SOUTHWEST", "WEST", "NORTHWEST"};
  static final String[] FILLS = {"NONE", "BOTH", "HORIZONTAL", "VERTICAL"};

  static String anchorName(int anchor) {
    // Example: EAST is 13, so 13 - 10 = 3 gives "EAST". Any anchor outside 10..18 is written as
    // its number.
    int i = anchor - GridBagConstraints.CENTER;
    return i >= 0 && i < ANCHORS.length ? "GridBagConstraints." + ANCHORS[i] : String.valueOf(anchor);
  }

  /**
   * FILLS is indexed by the constant itself: NONE 0, BOTH 1, HORIZONTAL 2, VERTICAL 3. Other
   * values are written as numbers.
   */
  static String fillName(int fill) {
    return fill >= 0 && fill < FILLS.length ? "GridBagConstraints." + FILLS[fill] : String.valueOf(fill);
  }

  /**
   * This returns a copy, so a change reaches the node only through setValue. It returns null when
   * the node has no constraints or they are not GridBagConstraints.
   */
  static GridBagConstraints constraintsOf(ModelNode node) {
    Object o = node.getConstraints() != null ? node.getConstraints().getValue() : null;
    return o instanceof GridBagConstraints ? (GridBagConstraints)((GridBagConstraints)o).clone() :
        null;
  }

  /** Sets the changed constraints, when they changed; true then. */
  static boolean update(ModelNode node, GridBagConstraints old, GridBagConstraints c) {
    // Only the fields the context actions change are compared. If none of them differs, nothing is
    // written.
    if (old.fill == c.fill && old.weightx == c.weightx && old.weighty == c.weighty &&
        old.ipadx == c.ipadx && old.ipady == c.ipady)
      return false;
    node.getConstraints().setValue(c);
    return true;
  }

  boolean fillHorizontal(ModelNode node, LayoutManager lm) {
    GridBagConstraints c = constraintsOf(node);
    if (c == null)
      return false;
    // The copy is taken before the change so update can tell whether anything changed.
    GridBagConstraints old = (GridBagConstraints)c.clone();
    // An existing vertical fill is kept: VERTICAL or BOTH becomes BOTH, and anything else becomes
    // HORIZONTAL.
    c.fill = c.fill == GridBagConstraints.VERTICAL || c.fill == GridBagConstraints.BOTH ?
        GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
    return update(node, old, c);
  }

  boolean fillVertical(ModelNode node, LayoutManager lm) {
    GridBagConstraints c = constraintsOf(node);
    if (c == null)
      return false;
    GridBagConstraints old = (GridBagConstraints)c.clone();
    // This mirrors fillHorizontal: an existing horizontal fill is kept as BOTH.
    c.fill = c.fill == GridBagConstraints.HORIZONTAL || c.fill == GridBagConstraints.BOTH ?
        GridBagConstraints.BOTH : GridBagConstraints.VERTICAL;
    return update(node, old, c);
  }

  boolean removeFill(ModelNode node, LayoutManager lm) {
    GridBagConstraints c = constraintsOf(node);
    if (c == null)
      return false;
    GridBagConstraints old = (GridBagConstraints)c.clone();
    c.fill = GridBagConstraints.NONE;
    return update(node, old, c);
  }

  boolean removeWeight(ModelNode node, LayoutManager lm) {
    GridBagConstraints c = constraintsOf(node);
    if (c == null)
      return false;
    GridBagConstraints old = (GridBagConstraints)c.clone();
    c.weightx = 0.0;
    c.weighty = 0.0;
    return update(node, old, c);
  }

  boolean weightHorizontal(ModelNode node, LayoutManager lm) {
    GridBagConstraints c = constraintsOf(node);
    if (c == null)
      return false;
    GridBagConstraints old = (GridBagConstraints)c.clone();
    c.weightx = 1.0;
    return update(node, old, c);
  }

  boolean weightVertical(ModelNode node, LayoutManager lm) {
    GridBagConstraints c = constraintsOf(node);
    if (c == null)
      return false;
    GridBagConstraints old = (GridBagConstraints)c.clone();
    c.weighty = 1.0;
    return update(node, old, c);
  }

  boolean removeIpad(ModelNode node, LayoutManager lm) {
    GridBagConstraints c = constraintsOf(node);
    if (c == null)
      return false;
    GridBagConstraints old = (GridBagConstraints)c.clone();
    c.ipadx = 0;
    c.ipady = 0;
    return update(node, old, c);
  }

  /** Lays the container out again with the constraints just set. */
  void applyLayout(GridBagLayout layout, ModelNode container) {
    Container c = container.component.getAsContainer();
    if (c == null)
      return;
    // The layout and the container are invalidated first so that validate lays the children out
    // again rather than keeping the old sizes.
    layout.invalidateLayout(c);
    c.invalidate();
    c.validate();
    c.repaint();
  }

  /** Lays out again and repaints, with or without the grid. */
  void refreshLayout(GridBagLayout layout, ModelNode container) {
    applyLayout(layout, container);
    if (view != null)
      view.repaint();
  }

  /**
   * The constraints dialog: it starts from the first selected child's constraints, and on OK
   * gives the edited ones to every selected child of the container.
   */
  void editConstraints(TreePath[] paths, ModelNode container) {
    if (paths == null || paths.length == 0)
      return;
    ModelNode first = null;
    // The first selected node that is a direct child of this container is used. Paths under other
    // containers are ignored here and below.
    for (int i = 0; i < paths.length && first == null; i++)
      if (paths[i].getLastPathComponent() instanceof ModelNode &&
          ((ModelNode)paths[i].getLastPathComponent()).getParent() == container)
        first = (ModelNode)paths[i].getLastPathComponent();
    // If no selected child has GridBagConstraints, no dialog opens.
    GridBagConstraints c = first != null ? constraintsOf(first) : null;
    if (c == null)
      return;
    GridBagConstraintsCustomEditor editor = new GridBagConstraintsCustomEditor(c);
    // The owner is null when there is no view or the view has no Frame ancestor.
    Frame owner = view != null ? (Frame)SwingUtilities.getAncestorOfClass(Frame.class, view) : null;
    ButtonDialog dialog = new ButtonDialog(owner, ResourceStrings.getString(23), editor,
                                           ButtonDialog.OK | ButtonDialog.CANCEL);
    dialog.pack();
    dialog.setVisible(true);
    if (dialog.getResult() != ButtonDialog.OK)
      return;
    GridBagConstraints edited = editor.getValue();
    // Each child gets its own clone, so a later change to one child's constraints leaves the
    // others alone.
    for (int i = 0; i < paths.length; i++) {
      Object o = paths[i].getLastPathComponent();
      if (o instanceof ModelNode && ((ModelNode)o).getParent() == container &&
          ((ModelNode)o).getConstraints() != null)
        ((ModelNode)o).getConstraints().setValue(edited.clone());
    }
    // The relayout is done only if the live layout is still a GridBagLayout.
    LayoutManager lm = container.getLiveLayout();
    if (lm instanceof GridBagLayout)
      applyLayout((GridBagLayout)lm, container);
    if (view != null)
      view.designer.commit();
  }

  /**
   * The cell of a point among children the grid has not laid out yet (placed by another layout):
   * a column (row) ends at a right (bottom) edge of a child that no other child crosses.
   */
  static Point cellAmong(Container c, Component self, Point p) {
    // headSet(p + 1) counts the cuts at or before p. Example: with cuts {50, 120}, x = 80 gives
    // column 1, and x = 50 is also column 1.
    return new Point(cuts(c, self, true).headSet(new Integer(p.x + 1)).size(),
                     cuts(c, self, false).headSet(new Integer(p.y + 1)).size());
  }

  static TreeSet cuts(Container c, Component self, boolean x) {
    // The first pass collects every far edge, and the second removes any edge lying strictly
    // inside another child's span. The second pass needs all edges in place first. Example: A
    // spans 0..100 and B spans 40..60, so the cuts are {60, 100}; A then clears [1, 100), which
    // leaves {100}.
    TreeSet cuts = new TreeSet();
    Component[] k = c.getComponents();
    for (int pass = 0; pass < 2; pass++)
      for (int i = 0; i < k.length; i++) {
        int from = x ? k[i].getX() : k[i].getY();
        Integer to = new Integer(from + (x ? k[i].getWidth() : k[i].getHeight()));
        // The component being dropped adds no cuts of its own.
        if (k[i] != self && pass == 0)
          cuts.add(to);
        else if (k[i] != self)
          cuts.subSet(new Integer(from + 1), to).clear();
      }
    return cuts;
  }

  /**
   * The drop goes in the cell under the point; the layout's grid grows by one past its end. Before
   * the grid is laid out (the layout just changed to it) the cell follows from the position.
   */
  public void prepareAddComponent(ModelNode node, Point p, Dimension dim) {
    ModelNode parent = node.getParentNode();
    LayoutManager lm = parent != null ? parent.getLiveLayout() : null;
    GridBagConstraints c = constraintsOf(node);
    if (c == null)
      c = new GridBagConstraints();
    if (lm instanceof GridBagLayout && p != null) {
      // Column widths are empty until the layout has laid out at least once. Until then the cell
      // is worked out from where the children are.
      Point cell = ((GridBagLayout)lm).getLayoutDimensions()[0].length > 0 ?
          ((GridBagLayout)lm).location(p.x, p.y) :
          cellAmong(parent.component.getAsContainer(), node.getLiveComponent(), p);
      c.gridx = cell.x;
      c.gridy = cell.y;
    }
    else {
      // Without a GridBagLayout or a point, RELATIVE places the child after the previous one.
      c.gridx = GridBagConstraints.RELATIVE;
      c.gridy = GridBagConstraints.RELATIVE;
    }
    try {
      node.getConstraints().setValue(c);
    }
    catch (Exception ex) {
    }
  }

  public String prepareAddStatus(ModelNode component, ModelNode target, Point p, Dimension dim) {
    LayoutManager lm = target.getLiveLayout();
    if (lm instanceof GridBagLayout && p != null) {
      Point cell = ((GridBagLayout)lm).location(p.x, p.y);
      return target + ResourceStrings.getString(19) + cell.x + ResourceStrings.getString(72) + cell.y;
    }
    return String.valueOf(target);
  }

  /**
   * The base actions come first, then the three groups in this order.
   */
  public void prepareActionGroup(ActionGroup group) {
    super.prepareActionGroup(group);
    ActionGroup constraints = new ActionGroup();
    constraints.add(ACTION_Constraints);
    constraints.add(ACTION_ShowGrid);
    ActionGroup fill = new ActionGroup();
    fill.add(ACTION_FillHorizontal);
    fill.add(ACTION_FillVertical);
    fill.add(ACTION_RemoveFill);
    ActionGroup weight = new ActionGroup();
    weight.add(ACTION_WeightHorizontal);
    weight.add(ACTION_WeightVertical);
    weight.add(ACTION_RemoveWeight);
    weight.add(ACTION_RemoveIpad);
    group.add(constraints);
    group.add(fill);
    group.add(weight);
  }

  public PropertyEditor getPropertyEditor() {
    return new GridBagConstraintsEditor();
  }

  /**
   * Model.prepareAddCall resolves this name to the type of each add call's constraints.
   */
  public String getConstraintsType() {
    return "java.awt.GridBagConstraints";
  }
}
