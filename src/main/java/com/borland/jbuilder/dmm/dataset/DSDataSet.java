package com.borland.jbuilder.dmm.dataset;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.sql.dataset.Load;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.editors.StringArrayEditor;
import com.borland.jbuilder.cmt.jb.JbPropertyState;
import com.borland.jbuilder.dmm.DatabaseDesc;
import com.borland.jbuilder.dmm.Description;
import com.borland.jbuilder.dmm.ParameterRowDesc;
import com.borland.jbuilder.dmm.QueryDesc;

/**
 * A query data set of the module. Its query (SQL, database, parameter row, execute on open) and
 * master link are read once from the live data set and written back as a whole
 * (setQuery(new QueryDescriptor(...)), setMasterLink(new MasterLinkDescriptor(...))) on each change.
 */
public final class DSDataSet extends DSRow implements QueryDesc {
  static final String QUERY_DATA_SET_CLASS_NAME = "com.borland.dx.sql.dataset.QueryDataSet";

  /**
   * Loading is lazy. Every getter and setter calls load() first, so a setter never overwrites
   * values that have not been read yet.
   */
  private boolean loaded;
  private String queryString;
  private DatabaseDesc database;
  private ParameterRowDesc parameterRow;
  /**
   * These defaults hold when the live data set has no query.
   */
  private boolean executeOnOpen = true;
  private int loadOption = Load.ALL;

  private Description masterDataSet;
  private String[] masterColumns;
  private String[] detailColumns;
  private boolean fetchAsNeeded;
  private boolean cascadeUpdates;
  private boolean cascadeDeletes;

  private boolean suspended;
  private boolean changedWhileSuspended;

  DSDataSet(DSDataModule module, CmtSubcomponent component) {
    super(module, component);
  }

  /** Reads the query and master link of the live data set. */
  private void load() {
    if (loaded)
      return;
    // Set before reading, so a failure partway through still counts as loaded and is not retried.
    loaded = true;
    Object live = getLiveInstance();
    if (live instanceof QueryDataSet) {
      QueryDescriptor qd = ((QueryDataSet)live).getQuery();
      if (qd != null) {
        queryString = qd.getQueryString();
        executeOnOpen = qd.isExecuteOnOpen();
        loadOption = qd.getLoadOption();
        // The database and parameter row are mapped back to descriptions by their live instances.
        // One that is not in this module reads as null.
        database = (DatabaseDesc)module.findDescription(qd.getDatabase());
        parameterRow = (ParameterRowDesc)module.findDescription(qd.getParameterRow());
      }
    }
    if (live instanceof DataSet) {
      MasterLinkDescriptor ml = ((DataSet)live).getMasterLink();
      if (ml != null) {
        masterDataSet = module.findDescription(ml.getMasterDataSet());
        masterColumns = ml.getMasterLinkColumns();
        detailColumns = ml.getDetailLinkColumns();
        fetchAsNeeded = ml.isFetchAsNeeded();
        cascadeUpdates = ml.isCascadeUpdates();
        cascadeDeletes = ml.isCascadeDeletes();
      }
    }
  }

  private void writeQuery() {
    component.addImport("com.borland.dx.sql.dataset.QueryDescriptor");
    component.addImport("com.borland.dx.sql.dataset.Load");
    // The whole descriptor is rewritten from the fields, and description names become Java
    // identifiers in the source. Example: new QueryDescriptor(database1, "select ...", null, true,
    // Load.ALL). A load option other than Load.ALL is written as its number.
    storePropertySource("query", "new QueryDescriptor(" +
                        (database != null ? database.getName() : "null") + ", " +
                        JbPropertyState.quote(queryString) + ", " +
                        (parameterRow != null ? parameterRow.getName() : "null") + ", " +
                        executeOnOpen + ", " +
                        (loadOption == Load.ALL ? "Load.ALL" : String.valueOf(loadOption)) + ")");
  }

  private void writeMasterLink() {
    // With no master, the link setting is removed from jbInit(), whatever the column fields hold.
    if (masterDataSet == null) {
      component.removePropertySetting("masterLink");
      return;
    }
    component.addImport("com.borland.dx.dataset.MasterLinkDescriptor");
    storePropertySource("masterLink", "new MasterLinkDescriptor(" + masterDataSet.getName() + ", " +
                        StringArrayEditor.javaInitializationForArrayOfStrings(masterColumns) + ", " +
                        StringArrayEditor.javaInitializationForArrayOfStrings(detailColumns) + ", " +
                        fetchAsNeeded + ", " + cascadeUpdates + ", " + cascadeDeletes + ")");
  }

  public String getQueryString() {
    load();
    return queryString;
  }

  public void setQueryString(String queryString) {
    load();
    this.queryString = queryString;
    writeQuery();
  }

  public DatabaseDesc getDatabase() {
    load();
    return database;
  }

  public void setDatabase(DatabaseDesc database) {
    load();
    this.database = database;
    writeQuery();
  }

  public ParameterRowDesc getParameterRow() {
    load();
    return parameterRow;
  }

  public void setParameterRow(ParameterRowDesc parameterRow) {
    load();
    this.parameterRow = parameterRow;
    writeQuery();
  }

  public boolean isExecuteOnOpen() {
    load();
    return executeOnOpen;
  }

  public void setExecuteOnOpen(boolean executeOnOpen) {
    load();
    this.executeOnOpen = executeOnOpen;
    writeQuery();
  }

  /** Sets the whole query at once, with one write. */
  void setQuery(DatabaseDesc database, String queryString, ParameterRowDesc parameterRow, boolean executeOnOpen) {
    load();
    this.database = database;
    this.queryString = queryString;
    this.parameterRow = parameterRow;
    this.executeOnOpen = executeOnOpen;
    writeQuery();
  }

  public Description getMasterDataSet() {
    load();
    return masterDataSet;
  }

  public void setMasterDataSet(Description masterDataSet) {
    load();
    this.masterDataSet = masterDataSet;
    writeMasterLink();
  }

  public String[] getMasterColumns() {
    load();
    return masterColumns;
  }

  public void setMasterColumns(String[] masterColumns) {
    load();
    this.masterColumns = masterColumns;
    writeMasterLink();
  }

  public String[] getDetailColumns() {
    load();
    return detailColumns;
  }

  public void setDetailColumns(String[] detailColumns) {
    load();
    this.detailColumns = detailColumns;
    writeMasterLink();
  }

  public boolean isFetchAsNeeded() {
    load();
    return fetchAsNeeded;
  }

  public void setFetchAsNeeded(boolean fetchAsNeeded) {
    load();
    this.fetchAsNeeded = fetchAsNeeded;
    writeMasterLink();
  }

  public boolean isCascadeUpdates() {
    load();
    return cascadeUpdates;
  }

  public void setCascadeUpdates(boolean cascadeUpdates) {
    load();
    this.cascadeUpdates = cascadeUpdates;
    writeMasterLink();
  }

  public boolean isCascadeDeletes() {
    load();
    return cascadeDeletes;
  }

  public void setCascadeDeletes(boolean cascadeDeletes) {
    load();
    this.cascadeDeletes = cascadeDeletes;
    writeMasterLink();
  }

  /**
   * While suspended, column changes are only noted; resume() writes the columns once.
   */
  public void suspend() {
    suspended = true;
  }

  public boolean isSuspended() {
    return suspended;
  }

  public void resume() {
    suspended = false;
    // Writes once, however many changes came in while suspended. Nothing is written when there
    // were none.
    if (changedWhileSuspended) {
      changedWhileSuspended = false;
      // The flags are already cleared, so this call goes straight through to the row.
      columnChanged();
    }
  }

  void columnChanged() {
    if (suspended) {
      changedWhileSuspended = true;
      return;
    }
    super.columnChanged();
  }

}
