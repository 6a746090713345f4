package com.borland.jbuilder.designer.dm;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.designer.ExceptionDialog;
import com.borland.jbuilder.designer.inspector.InspectorView;
import com.borland.jbuilder.designer.inspector.PropertyValueChoiceEditor;
import com.borland.jbuilder.designer.inspector.PropertyValueEditor;
import com.borland.jbuilder.designer.inspector.PropertyValueOutEditor;
import com.borland.jbuilder.designer.inspector.PropertyValueRenderer;
import com.borland.jbuilder.designer.inspector.PropertyValueTextEditor;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The column designer: a table of the columns of a data set (one row per column, one table
 * column per displayed property) with a toolbar to insert, delete and order columns, and to keep
 * their metadata in the source or take it from the server.
 */
public class DmDataSetView extends JPanel implements PropertyChangeListener {
  /**
   * This order gives table columns 1 to 6, after the name column.
   */
  static final String[] DEFAULT_PROPERTIES = {"caption", "dataType", "precision", "scale",
      "persist", "preferredOrdinal"};

  DesignerViewer context;
  DmColumnDesignerNode designerNode;
  /**
   * Cached column nodes; null means not yet read. Cleared by releaseChildren.
   */
  Object[] children;
  DataSetColumnTableModel tableModel;
  DmPropertyCellEditorTable table;
  InspectorView editorView;
  PropertyValueEditor valueEditor;
  PropertyValueTextEditor defaultEditor;
  PropertyValueChoiceEditor tagsEditor;
  PropertyValueOutEditor customEditor;
  boolean commandRunning;

  public DmDataSetView(DesignerViewer context) {
    this.context = context;
    setLayout(new BorderLayout());
    tableModel = new DataSetColumnTableModel(this);
    table = new DmPropertyCellEditorTable(this);
    table.setModel(tableModel);
    table.setDefaultRenderer(CmtPropertyState.class, new PropertyValueRenderer());
    editorView = new InspectorView(context);
    defaultEditor = PropertyValueTextEditor.getInstance(editorView);
    tagsEditor = new PropertyValueChoiceEditor(editorView);
    customEditor = new PropertyValueOutEditor(editorView, table);
    valueEditor = defaultEditor;
    add(new ToolBar(this).toolBar, BorderLayout.NORTH);
    add(new JScrollPane(table), BorderLayout.CENTER);
  }

  /** The column nodes of the node, in tree order. */
  static Object[] getChildren(DmDesignerNode node) {
    // Sized for all children, then trimmed to the column nodes. Example: 5 children, 4 of them
    // column nodes, give 4 entries.
    Object[] list = new Object[node.getChildCount()];
    int n = 0;
    for (Enumeration e = node.children(); e.hasMoreElements(); ) {
      Object o = e.nextElement();
      if (o instanceof DmColumnNode)
        list[n++] = o;
    }
    Object[] result = new Object[n];
    System.arraycopy(list, 0, result, 0, n);
    return result;
  }

  void setDesignerNode(DmColumnDesignerNode node) {
    // Stops listening to the previous node's columns before switching.
    releaseChildren();
    designerNode = node;
    refreshColumns();
  }

  void releaseChildren() {
    if (children != null)
      for (int i = 0; i < children.length; i++)
        ((DmColumnNode)children[i]).getSubcomponent().removePropertyChangeListener(this);
    children = null;
  }

  /** The table columns: the column name, then each displayed property. */
  void refreshColumns() {
    // Index 0 is the name column and the properties follow, so there are 7 table columns.
    String[] names = new String[DEFAULT_PROPERTIES.length + 1];
    names[0] = "Column";
    System.arraycopy(DEFAULT_PROPERTIES, 0, names, 1, DEFAULT_PROPERTIES.length);
    tableModel.setColumnIdentifiers(names);
    tableModel.fireTableDataChanged();
  }

  public void propertyChange(PropertyChangeEvent e) {
    table.repaint();
  }

  void showError(String message, Exception ex) {
    context.showStatus(message);
    // The data set names the dialog and this panel places it.
    ExceptionDialog.handleException(dataSet(), this, ex, true);
  }

  DataSet dataSet() {
    Object o = designerNode != null && designerNode.subcomponent != null ?
        designerNode.subcomponent.getLiveInstance() : null;
    return o instanceof DataSet ? (DataSet)o : null;
  }

  DmColumnNode selectedNode() {
    int row = table.getSelectedRow();
    // Null when nothing is cached or no row is selected.
    if (children == null || row < 0 || row >= children.length)
      return null;
    return (DmColumnNode)children[row];
  }

  void changed() {
    // The cache is dropped before the table reloads and the source is committed.
    releaseChildren();
    tableModel.fireTableDataChanged();
    context.commit();
  }

  /**
   * Adds a column: a Column field of the class, given to the data set by an addColumn call in the
   * init method, and a node for it.
   */
  void insertItem() {
    if (designerNode == null)
      return;
    CmtSubcomponent sub = designerNode.addColumnSubcomponent(null);
    if (sub == null)
      return;
    Object live = sub.getLiveInstance();
    if (live instanceof Column) {
      Column column = (Column)live;
      // addColumn is called only when the data set has no column of that name, so names are not
      // duplicated.
      if (designerNode.getColumnDesigner() != null &&
          designerNode.getColumnDesigner().hasColumn(column.getColumnName()) == null)
        designerNode.getColumnDesigner().addColumn(column);
      DmColumnNode node = new DmColumnNode(designerNode.treeModel,
                                           new DmColumnSubcomponent(column, designerNode));
      // Tying the node to the field means deleting the column later removes the field too.
      node.attachSubcomponent(sub);
      designerNode.getDesignerModel().getGraph().insertNodeInto(node, designerNode,
          designerNode.getChildCount());
    }
    changed();
  }

  /** Deletes the selected column: its field and calls go from the source, its node from the tree. */
  void deleteItem() {
    DmColumnNode node = selectedNode();
    if (node == null)
      return;
    // Only columns declared as fields lose source code.
    if (node.columnSubcomponent != null)
      node.columnSubcomponent.getOuterComponent().removeSubcomponent(node.columnSubcomponent);
    Object live = node.getSubcomponent().getLiveInstance();
    DataSet ds = dataSet();
    // A failed drop does not stop the node from being removed.
    if (ds instanceof StorageDataSet && live instanceof Column) {
      try {
        ((StorageDataSet)ds).dropColumn(((Column)live).getColumnName());
      }
      catch (Exception ex) {
      }
    }
    designerNode.getDesignerModel().getGraph().removeNodeFromParent(node);
    changed();
  }

  void moveUp() {
    move(-1);
  }

  void moveDown() {
    move(1);
  }

  /** Swaps the preferred ordinals of the selected column and its neighbour. */
  void move(int delta) {
    int row = table.getSelectedRow();
    // Moves beyond either end do nothing: the first row cannot move up, the last cannot move down.
    if (children == null || row < 0 || row + delta < 0 || row + delta >= children.length)
      return;
    DmColumnNode a = (DmColumnNode)children[row];
    DmColumnNode b = (DmColumnNode)children[row + delta];
    // Ordinals become row indexes. Example: row 2 moving up gets ordinal 1 and the column at row 1
    // gets 2.
    setOrdinal(a, row + delta);
    setOrdinal(b, row);
    designerNode.reorder(true);
    changed();
    // The selection follows the moved column to its new row.
    table.getSelectionModel().setSelectionInterval(row + delta, row + delta);
  }

  void setOrdinal(DmColumnNode node, int ordinal) {
    CmtPropertyState ps = node.getSubcomponent().getPropertyState("preferredOrdinal");
    if (ps != null)
      ps.setValue(new Integer(ordinal));
  }

  void setAllPersist(boolean persist) {
    // Reads the column nodes when nothing is cached.
    if (children == null)
      children = getChildren(designerNode);
    for (int i = 0; i < children.length; i++) {
      CmtPropertyState ps = ((DmColumnNode)children[i]).getSubcomponent().getPropertyState("persist");
      if (ps != null)
        ps.setValue(Boolean.valueOf(persist));
    }
    changed();
  }

  boolean canPersistMetaData() {
    // At least one column node is needed.
    return designerNode != null && getChildren(designerNode).length > 0;
  }

  void persistMetaData() {
    setAllPersist(true);
  }

  boolean canMakeDynamicMetaData() {
    return canPersistMetaData();
  }

  void makeDynamicMetaData() {
    setAllPersist(false);
  }

  boolean needsRestructure() {
    return dataSet() instanceof StorageDataSet;
  }

  void restructure(boolean confirm) {
    DataSet ds = dataSet();
    if (!(ds instanceof StorageDataSet))
      return;
    try {
      ((StorageDataSet)ds).restructure();
    }
    catch (Exception ex) {
      // The error goes both to the status bar and to a dialog.
      showError(ex.toString(), ex);
    }
  }

  void checkRows() {
    showRowCount();
  }

  void showRowCount() {
    DataSet ds = dataSet();
    if (ds == null)
      return;
    try {
      context.showStatus(designerNode + ": " + ds.getRowCount());
    }
    catch (Exception ex) {
      showError(ex.toString(), ex);
    }
  }
}
