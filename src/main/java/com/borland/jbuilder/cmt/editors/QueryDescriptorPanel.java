package com.borland.jbuilder.cmt.editors;

import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.jb.JbResourceCall;

import java.beans.PropertyVetoException;

/**
 * Panel for editing a QueryDescriptor on a property sheet; most of the
 * work is delegated to its QueryDescriptorEditor.
 */

class QueryDescriptorPanel extends QueryDescriptorChooserPanel {

  boolean updating;

  protected void setSqlResourceString(String aResourceString) {
    super.setSqlResourceString(aResourceString);
    editor.setSqlResourceString(aResourceString);
  }

  protected void setSqlResource(JbResourceCall call) {
    super.setSqlResource(call);
    editor.setSqlResource(call);
  }

  /**
   * Changes arriving while updating is false, during setPropertyState, are dropped entirely.
   */
  protected void QueryDescriptorChanged(QueryDescriptor qd) {
    // Changes are only forwarded once the property state has been set.
    if (updating) {
      super.QueryDescriptorChanged(qd);
      editor.QueryDescriptorChanged(qd);
      editor.firePropertyChange();
    }
  }

  /**
   * A null state is ignored if there is no state or editor yet. Otherwise the SQL resource is
   * cleared before the superclass detaches, and editor is nulled after, so later calls that need
   * it throw.
   */
  public void setPropertyState(CmtPropertyState propState) {
    // A null state detaches the panel from its editor.
    if (propState == null) {
      if (propertyState == null || editor == null) {
        return;
      }
      editor.setSqlResource(null);
    }
    // Changes that fire during the superclass call are not forwarded as edits.
    updating = false;
    super.setPropertyState(propState);
    if (propState == null) {
      editor = null;
    }
    updating = true;
  }

  public void prepareCommit() throws PropertyVetoException {
    super.prepareCommit();
  }

  public void prepareOpen() {
    super.prepareOpen();
  }

  /**
   * Create a new QueryDescriptor by calling editor's version.
   * @param database Database
   * @param query String
   * @param param ReadWriteRow
   * @param calcParams boolean
   * @param qtPriority int
   * @return QueryDescriptor
   */
  public QueryDescriptor newQueryDescriptor(Database database, String query,
                            ReadWriteRow param, boolean calcParams, int qtPriority) {
    // Throws NullPointerException after the panel has been detached with a null state.
    return editor.newQueryDescriptor(database, query, param, calcParams, qtPriority);
  }

  public void setOpenParameter(String parameterName) {
    // Only this delegate checks for a detached editor.
    if (editor != null)
      editor.setOpenParameter(parameterName);
  }

  // Get the QueryDescriptor from the DataSet Object
  protected QueryDescriptor getPropertyValue(Object dataSet) throws Exception {
    return editor.getPropertyValue(dataSet);
  }

  // Set the DataSet Object's QueryDescriptor
  protected void setPropertyValue(Object dataSet, Object qdValue) throws
      Exception {
    editor.setPropertyValue(dataSet, qdValue);
  }

  protected void browseTables() {
    editor.browseTables();
  }

  protected StorageDataSet getDataSetOfDescriptor(Object dataSet) {
    return editor.getDataSetOfDescriptor(dataSet);
  }

  protected void executeQuery(QueryDescriptor qDesc) throws Exception {
    editor.executeQuery(qDesc);
  }

  protected boolean useDataSetControls(Object dataSet) {
    return editor.useDataSetControls(dataSet);
  }

  protected boolean isProcedureDescriptor() {
    return editor.isProcedureDescriptor();
  }

  QueryDescriptorPanel(QueryDescriptorEditor aEditor) {
    super(aEditor);
  }

  /**
   * Key under which the query resource is stored.
   */
  final static String QUERY_RESOURCE_KEY = "QryEdRes";
}
