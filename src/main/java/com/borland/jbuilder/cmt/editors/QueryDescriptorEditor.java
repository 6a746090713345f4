package com.borland.jbuilder.cmt.editors;

import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.jbuilder.cmt.CmtPropertyEditor2;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.cmt.jb.JbPropertyState;
import com.borland.jbuilder.cmt.jb.JbResourceCall;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;

/**
 * Property editor of a query data set's query, with a QueryDescriptorPanel as its custom editor;
 * the source is <code>new QueryDescriptor(database, sql, parameterRow, parameters, loadOption)</code>
 * with the database and row named by their fields.
 */
public class QueryDescriptorEditor implements CmtPropertyEditor2 {
  QueryDescriptor queryDescriptor;
  CmtPropertyState propertyState;
  QueryDescriptorPanel customEditor;
  PropertyChangeListener propertyChangeListener;
  String sqlResourceString;
  JbResourceCall sqlResource;
  DesignerViewer context;

  void firePropertyChange() {
    // Only one listener is kept. Adding a listener replaces the current one, and removing clears
    // it whichever listener is passed.
    if (propertyChangeListener != null)
      propertyChangeListener.propertyChange(new PropertyChangeEvent(this, "query", null, getValue()));
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    propertyChangeListener = listener;
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    propertyChangeListener = null;
  }

  public void setContext(DesignerViewer context) {
    this.context = context;
  }

  public void prepareOpen() {
    if (customEditor != null)
      customEditor.prepareOpen();
  }

  public void prepareCommit() throws PropertyVetoException {
    if (customEditor != null)
      customEditor.prepareCommit();
  }

  public boolean supportsCustomEditor() {
    return true;
  }

  public Component getCustomEditor() {
    // The panel is built once and reused. It gets the property state here and on each later
    // setPropertyState.
    if (customEditor == null) {
      customEditor = new QueryDescriptorPanel(this);
      customEditor.setPropertyState(propertyState);
    }
    return customEditor;
  }

  public String[] getTags() {
    return null;
  }

  public Object getValue() {
    return queryDescriptor;
  }

  public void setValue(Object value) {
    queryDescriptor = (QueryDescriptor)value;
    // The panel is updated only while it is bound to a property state.
    if (customEditor != null && propertyState != null)
      customEditor.setQueryDescriptorValue(queryDescriptor);
  }

  public String getAsText() {
    // No descriptor or no SQL reads as empty text.
    return queryDescriptor != null && queryDescriptor.getQueryString() != null ? queryDescriptor.getQueryString() : "";
  }

  public void setAsText(String text) throws IllegalArgumentException {
    // Typed SQL keeps the database, parameter row and load option. With no earlier descriptor, the
    // parameters flag is true and the load option 0.
    setValue(newQueryDescriptor(queryDescriptor != null ? queryDescriptor.getDatabase() : null, text,
                                queryDescriptor != null ? queryDescriptor.getParameterRow() : null,
                                queryDescriptor == null || queryDescriptor.isExecuteOnOpen(),
                                queryDescriptor != null ? queryDescriptor.getLoadOption() : 0));
    firePropertyChange();
  }

  /** The field name of a live object of the edited class; "null" when it has none. */
  String nameOf(Object live) {
    // Objects are matched by identity against the class's subcomponents, skipping "this". An
    // object that is no field of the class is written as null.
    if (live == null || propertyState == null)
      return "null";
    CmtSubcomponent[] subs = propertyState.getSubcomponent().getOuterComponent().getSubcomponents();
    for (int i = 0; i < subs.length; i++) {
      if (!subs[i].getName().equals("this") && subs[i].getLiveInstance() == live)
        return subs[i].getName();
    }
    return "null";
  }


  public String getJavaInitializationString() {
    QueryDescriptor qd = queryDescriptor;
    if (qd == null)
      return "null";
    // For example: new com.borland.dx.sql.dataset.QueryDescriptor(database1, "select * from T",
    // null, true, 0) for a descriptor with no parameter row.
    return "new com.borland.dx.sql.dataset.QueryDescriptor(" + nameOf(qd.getDatabase()) + ", " +
        JbPropertyState.quote(qd.getQueryString()) + ", " + nameOf(qd.getParameterRow()) + ", " + qd.isExecuteOnOpen() + ", " +
        qd.getLoadOption() + ")";
  }

  public boolean isPaintable() {
    return false;
  }

  public void paintValue(Graphics gfx, Rectangle box) {}

  public void setPropertyState(CmtPropertyState propertyState) {
    this.propertyState = propertyState;
    if (customEditor != null)
      customEditor.setPropertyState(propertyState);
    // The panel is unbound before it is dropped. The next getCustomEditor then builds a new one.
    if (propertyState == null)
      customEditor = null;
  }

  // ---- what the panel delegates

  void setSqlResourceString(String aResourceString) {
    sqlResourceString = aResourceString;
  }

  void setSqlResource(JbResourceCall call) {
    sqlResource = call;
  }

  void QueryDescriptorChanged(QueryDescriptor qd) {
    // The panel reports each edit here. The value is replaced without firing a change.
    queryDescriptor = qd;
  }

  QueryDescriptor newQueryDescriptor(Database database, String query, ReadWriteRow param, boolean calcParams,
                                     int qtPriority) {
    return new QueryDescriptor(database, query, param, calcParams, qtPriority);
  }

  void setOpenParameter(String parameterName) {
  }

  QueryDescriptor getPropertyValue(Object dataSet) throws Exception {
    // Data sets that are not query data sets have no descriptor.
    return dataSet instanceof QueryDataSet ? ((QueryDataSet)dataSet).getQuery() : null;
  }

  void setPropertyValue(Object dataSet, Object qdValue) throws Exception {
    ((QueryDataSet)dataSet).setQuery((QueryDescriptor)qdValue);
  }

  void browseTables() {
  }

  StorageDataSet getDataSetOfDescriptor(Object dataSet) {
    return dataSet instanceof StorageDataSet ? (StorageDataSet)dataSet : null;
  }

  void executeQuery(QueryDescriptor qDesc) throws Exception {
    // Opens a separate data set on the descriptor and closes it again. A bad query then surfaces
    // as an exception without touching the edited data set.
    QueryDataSet q = new QueryDataSet();
    q.setQuery(qDesc);
    q.open();
    q.close();
  }

  boolean useDataSetControls(Object dataSet) {
    return dataSet instanceof QueryDataSet;
  }

  boolean isProcedureDescriptor() {
    return false;
  }
}
