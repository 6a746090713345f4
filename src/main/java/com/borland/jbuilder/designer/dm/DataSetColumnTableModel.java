/*
 * Table model whose rows are the column children of the view's designer node. The "Column" column
 * shows each child's name; any other column shows the child's property state whose name equals
 * that column's header. Children are loaded lazily into the shared view.children field by
 * whichever accessor runs first. Only getRowCount also registers the view as a property-change
 * listener on each child's subcomponent. Adding or removing a column makes the view refresh its
 * columns.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtPropertyState;

import javax.swing.table.DefaultTableModel;

class DataSetColumnTableModel
  extends DefaultTableModel
{
  private final DmDataSetView view;
  
  public int getRowCount()
  {
    // With no view the table is empty.
    if (this.view == null) {
      return 0;
    }
    if ((this.view.children == null) && (this.view.designerNode != null))
    {
      this.view.children = DmDataSetView.getChildren(this.view.designerNode);
      for (int i = 0; i < this.view.children.length; i++) {
        ((CmtModelNode)this.view.children[i]).getSubcomponent().addPropertyChangeListener(this.view);
      }
    }
    if (this.view.children == null) {
      return 0;
    }
    // A trailing place-holder column is not shown as a row.
    if ((this.view.children.length > 0) && (((DmColumnNode)this.view.children[(this.view.children.length - 1)]).placeHolder)) {
      // Example: 4 children whose last one is a placeholder gives 3 rows.
      return this.view.children.length - 1;
    }
    return this.view.children.length;
  }
  
  public void setValueAt(Object value, int row, int column)
  {
    try
    {
      if ((this.view.designerNode != null) && (this.view.children == null)) {
        this.view.children = DmDataSetView.getChildren(this.view.designerNode);
      }
      if (this.view.children == null) {
        return;
      }
      getColumnName(column);
    }
    catch (Exception e) {}
  }
  
  public Object getValueAt(int row, int column)
  {
    try
    {
      if ((this.view.designerNode != null) && (this.view.children == null)) {
        this.view.children = DmDataSetView.getChildren(this.view.designerNode);
      }
      if (this.view.children == null) {
        return null;
      }
      String columnName = getColumnName(column);
      if (columnName.equals("Column")) {
        return ((CmtModelNode)this.view.children[row]).getSubcomponent().getName();
      }
      // This returns the CmtPropertyState itself, which is why getColumnClass reports that type
      // for every column but 0. It returns null when no state has that name.
      return DmColumnPropertyState.findStateByName(columnName, ((DmColumnNode)this.view.children[row]).getSubcomponent().getPropertyStates());
    }
    catch (Exception e) {}
    return null;
  }
  
  public Class getColumnClass(int column)
  {
    if (column == 0) {
      return String.class;
    }
    return CmtPropertyState.class;
  }
  
  public void removeColumn(Object column)
  {
    // This delegates to the view's refreshColumns and does not call the inherited removal.
    this.view.refreshColumns();
  }
  
  public void addColumn(Object column)
  {
    super.addColumn(column);
    this.view.refreshColumns();
  }
  
  DataSetColumnTableModel(DmDataSetView view)
  {
    this.view = view;
  }
}
