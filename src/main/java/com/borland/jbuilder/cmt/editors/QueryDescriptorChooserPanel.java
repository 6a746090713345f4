package com.borland.jbuilder.cmt.editors;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.jb.JbResourceCall;

import java.awt.BorderLayout;
import java.beans.PropertyVetoException;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Edits a QueryDescriptor: the query page (database, SQL, parameters flag, load option) and the
 * parameter row page. The parts are kept here while editing and built into a descriptor on each
 * change.
 */
public abstract class QueryDescriptorChooserPanel extends JPanel {
  protected QueryDescriptorEditor editor;
  protected CmtPropertyState propertyState;
  CmtPropertyState component;
  DataSet dataSet;
  Object propertyName;
  Database database;
  ReadWriteRow row;
  boolean parameters;
  int loadOption;
  String sqlText;
  boolean requiresConnection = true;
  boolean changed;
  String sqlResourceString;
  JbResourceCall sqlResource;

  QueryDescriptorEditorPanel editorPanel;
  DataSetChooserPanel rowPanel;
  JTabbedPane tabs = new JTabbedPane();

  QueryDescriptorChooserPanel(QueryDescriptorEditor editor) {
    this.editor = editor;
    editorPanel = new QueryDescriptorEditorPanel(this);
    editorPanel.setEditMode(false);
    rowPanel = new DataSetChooserPanel(this);
    setLayout(new BorderLayout());
    tabs.add("Query", editorPanel);
    tabs.add("Parameters", rowPanel);
    add(tabs, BorderLayout.CENTER);
  }

  protected void setSqlResourceString(String aResourceString) {
    sqlResourceString = aResourceString;
  }

  protected void setSqlResource(JbResourceCall call) {
    sqlResource = call;
  }

  protected void QueryDescriptorChanged(QueryDescriptor qd) {
    // Only records that something changed; the descriptor passed in is not used here.
    changed = true;
  }

  public boolean isChanged() {
    return changed;
  }

  protected void markChanged(boolean noteChange) {
    // With noteChange the current parts are built into a descriptor and reported first. Without it
    // only the flag is set.
    if (noteChange)
      QueryDescriptorChanged(getQueryDescriptorValue());
    changed = true;
  }

  /**
   * Binds the panel to the data set whose query is edited and shows its current descriptor.
   */
  public void setPropertyState(CmtPropertyState propState) {
    propertyState = propState;
    component = propState;
    dataSet = null;
    propertyName = null;
    // Without a subcomponent the parts keep the values of the previous descriptor.
    if (propState != null && propState.getSubcomponent() != null) {
      Object live = propState.getSubcomponent().getLiveInstance();
      // Only objects the subclass accepts get the data set controls; otherwise dataSet and
      // propertyName stay null.
      if (useDataSetControls(live)) {
        dataSet = getDataSetOfDescriptor(live);
        propertyName = live;
      }
      QueryDescriptor qd = null;
      try {
        // Any failure reading the descriptor counts as no descriptor, and the pages then show
        // empty values.
        qd = live != null ? getPropertyValue(live) : null;
      }
      catch (Exception ex) {
      }
      setQueryDescriptorValue(qd);
    }
    // Showing the current value is not an edit, so the flag is cleared after
    // setQueryDescriptorValue runs.
    changed = false;
  }

  public void prepareCommit() throws PropertyVetoException {
  }

  public void prepareOpen() {
    refresh();
  }

  /** The editor's parts, which the panel of the editor hands on to it. */
  public abstract QueryDescriptor newQueryDescriptor(Database database, String query, ReadWriteRow param,
                                                     boolean calcParams, int qtPriority);

  public abstract void setOpenParameter(String parameterName);

  protected abstract QueryDescriptor getPropertyValue(Object dataSet) throws Exception;

  protected abstract void setPropertyValue(Object dataSet, Object qdValue) throws Exception;

  protected abstract void browseTables();

  protected abstract StorageDataSet getDataSetOfDescriptor(Object dataSet);

  protected abstract void executeQuery(QueryDescriptor qDesc) throws Exception;

  protected abstract boolean useDataSetControls(Object dataSet);

  protected abstract boolean isProcedureDescriptor();

  public QueryDescriptor getQueryDescriptorValue() {
    // parameters goes in as calcParams and loadOption as qtPriority.
    return newQueryDescriptor(database, sqlText, row, parameters, loadOption);
  }

  /** Fills the parts and the pages from the descriptor. */
  public void setQueryDescriptorValue(QueryDescriptor qd) {
    database = qd != null ? qd.getDatabase() : null;
    row = qd != null ? qd.getParameterRow() : null;
    // With no descriptor the flag is false, the load option is 0 and the SQL is "" rather than
    // null.
    parameters = qd != null && qd.isExecuteOnOpen();
    loadOption = qd != null ? qd.getLoadOption() : 0;
    String text = qd != null && qd.getQueryString() != null ? qd.getQueryString() : "";
    sqlText = text;
    editorPanel.sqlTextArea.setText(text);
    editorPanel.parametersCheckBox.setSelected(parameters);
    editorPanel.dataSetOptionsPanel.selectIndex(loadOption);
    // Runs last, so the pages are refilled after all the parts have changed.
    refresh();
  }

  void refresh() {
    editorPanel.populateDatabaseList();
    editorPanel.updateBrowseEnabled();
    rowPanel.populateRows();
  }
}
