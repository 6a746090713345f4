package com.borland.jbuilder.designer.dm;

import com.borland.dx.dataset.Column;
import com.borland.jbuilder.cmt.CmtSubcomponent;

import javax.swing.tree.DefaultTreeModel;

/**
 * The node of one column of a data set. Its subcomponent is the embedded column; when the
 * source declares the column as a field too, that subcomponent is columnSubcomponent and is
 * kept in step with it. A placeholder node stands for the new row at the end of the column table.
 */
public class DmColumnNode extends DmDesignerNode {
  CmtSubcomponent columnSubcomponent;
  boolean placeHolder;
  boolean excluded;
  boolean pendingDefault;

  DmColumnNode(DefaultTreeModel model, DmColumnSubcomponent sub) {
    super(model, sub);
    // A back link, so the subcomponent can find and detach its node.
    sub.modelNode = this;
  }

  static DmDesignerNode findColumnNode(Column column, DmDesignerNode parent,
                                       ColumnNodeMatcher matcher) {
    // The same matcher both tests the key and picks the candidates.
    return findMatchingNode(column, parent, matcher, matcher);
  }

  void attachSubcomponent(CmtSubcomponent sub) {
    columnSubcomponent = sub;
  }

  boolean hasPendingDefault() {
    return pendingDefault;
  }

  void clearPendingDefault() {
    pendingDefault = false;
  }

  boolean isUpdating() {
    // The updating state is the parent's. A node outside a column designer node is never updating.
    return getParent() instanceof DmColumnDesignerNode &&
        ((DmColumnDesignerNode)getParent()).isUpdating();
  }

  /** Copies the live column's values into the source column's live instance. */
  void syncColumn(Column column) {
    if (column == null || columnSubcomponent == null)
      return;
    Object other = columnSubcomponent.getLiveInstance(false);
    // Skipped when both are the same object. Only the name, data type and caption are copied.
    if (other instanceof Column && other != column) {
      Column o = (Column)other;
      o.setColumnName(column.getColumnName());
      o.setDataType(column.getDataType());
      o.setCaption(column.getCaption());
    }
  }

  void refreshName() {
    // The name is set before notifying, so listeners see the new one.
    displayName = subcomponent.getName();
    notifyChanged();
  }

  public String toString() {
    return subcomponent != null ? subcomponent.getName() : super.toString();
  }
}
