package com.borland.jbuilder.designer.dm;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnDesigner;
import com.borland.dx.dataset.DataSet;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtMethodSource;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.jot.JotMethodCall;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.tree.DefaultTreeModel;

/**
 * The node of a subcomponent whose columns are designed (a data set is a ColumnDesigner): its
 * children are the column nodes, kept in the order of the columns' preferred ordinals. Changes of
 * several column properties are bracketed by beginUpdate/endUpdate.
 */
public class DmColumnDesignerNode extends DmDesignerNode {
  /**
   * Method calls collected by addSetColumnsCall.
   */
  ArrayList setColumnsCalls = new ArrayList();
  /**
   * Nesting depth of beginUpdate. endUpdate never takes it below zero, so an extra endUpdate is
   * ignored.
   */
  int updating;

  DmColumnDesignerNode(DefaultTreeModel model, CmtSubcomponent sub) {
    super(model, sub);
    designable = true;
  }

  static DmDesignerNode addColumnDesignerNode(DmDesignerNode parent, DefaultTreeModel model,
                                              CmtSubcomponent sub) {
    DmColumnDesignerNode node = new DmColumnDesignerNode(model, sub);
    // Appended as the last child through the model, so tree listeners are told of the insert.
    model.insertNodeInto(node, parent, parent.getChildCount());
    return node;
  }

  /** The column designer node of that subcomponent name below the root. */
  static DmDesignerNode findColumnDesignerNode(String name, DmDesignerNode root,
                                               ColumnDesignerNodeMatcher matcher) {
    // The second matcher admits only column designer nodes as candidates.
    return findMatchingNode(name, root, matcher, new NodeMatcher() {
      public boolean isTrue(DmDesignerNode node, Object key) {
        return node instanceof DmColumnDesignerNode;
      }
    });
  }

  void addSetColumnsCall(JotMethodCall call) {
    setColumnsCalls.add(call);
  }

  /**
   * A Column field of the class, named columnName (null: its own name), that the init method gives
   * the data set by an addColumn call.
   */
  CmtSubcomponent addColumnSubcomponent(String columnName) {
    CmtComponentSource source = subcomponent.getOuterComponent();
    CmtSubcomponent sub = source.addSubcomponent("com.borland.dx.dataset.Column", null, 1);
    // If no field could be added, nothing else is changed.
    if (sub == null)
      return null;
    CmtPropertyState name = sub.getPropertyState("columnName");
    if (name != null)
      name.setValue(columnName != null ? columnName : sub.getName());
    CmtMethodSource init = source.getInitMethod(subcomponent);
    // Without an init method, the field exists but no addColumn call is written.
    if (init != null)
      init.addMethodCall(null, false, false, subcomponent, "addColumn").addArgument(null, false, sub);
    return sub;
  }

  ColumnDesigner getColumnDesigner() {
    Object o = subcomponent != null ? subcomponent.getLiveInstance() : null;
    return o instanceof ColumnDesigner ? (ColumnDesigner)o : null;
  }

  boolean isUpdating() {
    return updating > 0;
  }

  void beginUpdate() {
    updating++;
  }

  void endUpdate() {
    if (updating > 0)
      updating--;
  }

  /** A column changed: the tree shows it again. */
  void updateColumn() {
    if (getDesignerModel() != null && getDesignerModel().getGraph() != null)
      getDesignerModel().getGraph().nodeStructureChanged(this);
  }

  /**
   * Column nodes for the columns of the live data set (opened for design, as the user's program
   * opens it) that the source does not describe.
   */
  void addLiveColumns() {
    ColumnDesigner cd = getColumnDesigner();
    // Only data sets are opened; other column designers get no live columns.
    if (!(cd instanceof DataSet))
      return;
    DataSet ds = (DataSet)cd;
    try {
      // Opened only if closed. A failing open leaves the children as they are.
      if (!ds.isOpen())
        ds.open();
    }
    catch (Exception ex) {
      return;
    }
    Column[] columns = ds.getColumns();
    for (int i = 0; columns != null && i < columns.length; i++) {
      // A column already shown (matched by identity) is not added again, so repeated calls add no
      // duplicates.
      if (DmColumnNode.findColumnNode(columns[i], this, new ColumnNodeMatcher()) == null)
        add(new DmColumnNode(treeModel, new DmColumnSubcomponent(columns[i], this)));
    }
  }

  /** Sorts the column nodes by their columns' preferred ordinals (unset ones keep their place). */
  void reorder(boolean notify) {
    ArrayList nodes = new ArrayList();
    for (Enumeration e = children(); e.hasMoreElements(); )
      nodes.add(e.nextElement());
    // Collections.sort is stable, so nodes with equal ordinals keep their tree order.
    ArrayList sorted = new ArrayList(nodes);
    java.util.Collections.sort(sorted, new java.util.Comparator() {
      public int compare(Object a, Object b) {
        // Every value is zero or more, so the subtraction cannot overflow: 0 - MAX_VALUE is
        // -MAX_VALUE.
        return ordinalOf(a) - ordinalOf(b);
      }
    });
    // An unchanged order causes no rebuild and no notification.
    if (sorted.equals(nodes))
      return;
    // Children are re-added without events. With notify set, a single structure change is sent
    // afterwards.
    removeAllChildren();
    for (int i = 0; i < sorted.size(); i++)
      add((DmDesignerNode)sorted.get(i));
    if (notify)
      updateColumn();
  }

  static int ordinalOf(Object node) {
    if (!(node instanceof DmColumnNode))
      return Integer.MAX_VALUE;
    Object live = ((DmColumnNode)node).subcomponent.getLiveInstance();
    if (!(live instanceof Column))
      return Integer.MAX_VALUE;
    int p = ((Column)live).getPreferredOrdinal();
    // Set ordinals come first, then unset (negative) ones, then non-columns. Example: ordinals 2,
    // -1, 0 sort as 0, 2, -1.
    return p >= 0 ? p : Integer.MAX_VALUE - 1;
  }

  /** The columns are edited as Column beans. */
  com.borland.jbuilder.cmt.CmtComponent getEmbeddedComponent() {
    DmDesignerModel model = getDesignerModel();
    return model != null ? model.getColumnComponent() : null;
  }

  String getLabel() {
    return subcomponent != null ? subcomponent.getName() : null;
  }

  EmbeddedPropertyState createPropertyState(com.borland.jbuilder.cmt.CmtProperty property,
                                            DmEmbeddedSubcomponent embedded) {
    // columnSub is null unless the embedded subcomponent belongs to a column node.
    CmtSubcomponent columnSub = embedded.modelNode instanceof DmColumnNode ?
        ((DmColumnNode)embedded.modelNode).columnSubcomponent : null;
    return new DmColumnPropertyState(property, embedded, columnSub, "com.borland.dx.dataset.Column");
  }
}
