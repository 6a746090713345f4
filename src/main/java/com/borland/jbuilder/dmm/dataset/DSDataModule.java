package com.borland.jbuilder.dmm.dataset;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.jb.JbComponent;
import com.borland.jbuilder.dmm.DataModuleDesc;
import com.borland.jbuilder.dmm.DataModuleModel;
import com.borland.jbuilder.dmm.DatabaseDesc;
import com.borland.jbuilder.dmm.Description;
import com.borland.jbuilder.dmm.ParameterRowDesc;
import com.borland.jbuilder.dmm.QueryDesc;
import com.borland.jbuilder.dmm.TransactionDesc;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotType;

import java.io.IOException;
import java.util.ArrayList;

/**
 * A data module read from its source: its Database, QueryDataSet, ParameterRow and TextDataFile
 * fields set up in jbInit(). Every change goes into the source; commit() saves it.
 */
public final class DSDataModule extends DSDescription implements DataModuleDesc {
  DataModuleModel model;
  CmtComponentSource source;
  JotClass columnClass;
  String name;

  ArrayList databases = new ArrayList();
  ArrayList queries = new ArrayList();
  ArrayList parameterRows = new ArrayList();
  ArrayList descriptions = new ArrayList();

  public DSDataModule(DataModuleModel model, CmtComponentSource source) {
    // The module's own subcomponent, found by a null name, becomes this description's component.
    // read() and findSubcomponent skip it.
    super(null, source.getSubcomponent(null));
    this.module = this;
    this.parent = null;
    this.model = model;
    this.source = source;
    String className = source.getName();
    // Keeps the simple class name: com.x.Mod becomes Mod. A name without a dot is kept whole.
    name = className.substring(className.lastIndexOf('.') + 1);
    columnClass = findClass(source.getSubcomponents(), DSColumn.COLUMN_CLASS_NAME);
    read();
  }

  /**
   * Runs jbInit() on the live instances, so their properties hold what the source sets, and sorts
   * the fields of the module by the class they are (or extend).
   */
  void read() {
    // jbInit() runs first, so the live instances hold the source's settings before any description
    // reads them.
    if (source instanceof JbComponent)
      ((JbComponent)source).executeInitMethod();
    CmtSubcomponent[] subs = source.getSubcomponents();
    for (int i = 0; i < subs.length; i++) {
      if (subs[i] == component)
        continue;
      JotClass type = subs[i].getComponentType();
      // A field is sorted by the first check it passes, so the order of the checks matters. Text
      // data files go only into descriptions, and no getter lists them.
      if (isA(type, DSDataSet.QUERY_DATA_SET_CLASS_NAME))
        add(queries, new DSDataSet(this, subs[i]));
      else if (isA(type, DSDatabase.DATABASE_CLASS_NAME))
        add(databases, new DSDatabase(this, subs[i]));
      else if (isA(type, DSParameterRow.PARAMETER_ROW_CLASS_NAME))
        add(parameterRows, new DSParameterRow(this, subs[i]));
      else if (isA(type, DSDataFile.TEXT_DATA_FILE_CLASS_NAME))
        descriptions.add(new DSDataFile(this, subs[i]));
    }
  }

  private void add(ArrayList list, DSDescription d) {
    list.add(d);
    descriptions.add(d);
  }

  static boolean isA(JotClass type, String className) {
    // Walks up the superclass chain at most 32 levels, so a cycle or a very deep chain gives
    // false.
    for (int depth = 0; type != null && depth < 32; depth++) {
      if (className.equals(type.getName()))
        return true;
      JotType sup = type.getSuperclass();
      type = sup != null ? sup.getJotClass() : null;
    }
    return false;
  }

  /** The column class as the module's classes see it; null when no field is a Column. */
  static JotClass findClass(CmtSubcomponent[] subs, String className) {
    for (int i = 0; i < subs.length; i++) {
      JotClass t = subs[i].getComponentType();
      if (t != null && className.equals(t.getName()))
        return t;
    }
    return null;
  }

  public CmtComponentSource getModuleComponent() {
    return source;
  }

  /** The field whose live instance is the object. */
  CmtSubcomponent findSubcomponent(Object live) {
    // A null live object matches nothing, so a reference that is not set reads back as null.
    if (live == null)
      return null;
    CmtSubcomponent[] subs = source.getSubcomponents();
    for (int i = 0; i < subs.length; i++) {
      if (subs[i] != component && subs[i].getLiveInstance() == live)
        return subs[i];
    }
    return null;
  }

  /** The description of the field whose live instance is the object. */
  Description findDescription(Object live) {
    CmtSubcomponent sub = findSubcomponent(live);
    // Only fields held as descriptions are found. A field of any other class gives null.
    for (int i = 0; sub != null && i < descriptions.size(); i++) {
      DSDescription d = (DSDescription)descriptions.get(i);
      if (d.component == sub)
        return d;
    }
    return null;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public QueryDesc[] getQueries() {
    return (QueryDesc[])queries.toArray(new QueryDesc[queries.size()]);
  }

  public DatabaseDesc[] getDatabases() {
    return (DatabaseDesc[])databases.toArray(new DatabaseDesc[databases.size()]);
  }

  /** Transaction groups have no form in the module's source here; there are none to read. */
  public TransactionDesc[] getTransactions() {
    return new TransactionDesc[0];
  }

  public ParameterRowDesc[] getParameterRows() {
    return (ParameterRowDesc[])parameterRows.toArray(new ParameterRowDesc[parameterRows.size()]);
  }

  /**
   * Adds a QueryDataSet field named after the given name (made unique) with its query.
   */
  public QueryDesc addQuery(String name, DatabaseDesc database, String queryString, ParameterRowDesc parameterRow) {
    CmtSubcomponent sub = null;
    // The field name is the given name with its first letter lowercased. When that name is taken,
    // 1 to 999 are appended (orders, orders1, orders2, and so on). A null or empty name, or all of
    // those names taken, falls back to a generated name.
    if (name != null && name.length() > 0) {
      String base = Character.toLowerCase(name.charAt(0)) + name.substring(1);
      sub = source.addSubcomponent(DSDataSet.QUERY_DATA_SET_CLASS_NAME, base, 1);
      for (int n = 1; sub == null && n < 1000; n++)
        sub = source.addSubcomponent(DSDataSet.QUERY_DATA_SET_CLASS_NAME, base + n, 1);
    }
    if (sub == null)
      sub = createSubcomponent(source, DSDataSet.QUERY_DATA_SET_CLASS_NAME, null);
    DSDataSet ds = new DSDataSet(this, sub);
    add(queries, ds);
    // A query added here always executes on open.
    ds.setQuery(database, queryString, parameterRow, true);
    return ds;
  }

  public DatabaseDesc addDatabase(ConnectionDescriptor connection) {
    DSDatabase db = new DSDatabase(this, createSubcomponent(source, DSDatabase.DATABASE_CLASS_NAME, null));
    add(databases, db);
    // A null connection leaves the connection property unset in the source.
    if (connection != null)
      db.setConnection(connection);
    return db;
  }

  public ParameterRowDesc addParameterRow() {
    DSParameterRow row = new DSParameterRow(this, createSubcomponent(source, DSParameterRow.PARAMETER_ROW_CLASS_NAME, null));
    add(parameterRows, row);
    return row;
  }

  /** Transaction groups have no form in the module's source here: none is added. */
  public Description addTransaction(QueryDesc[] queries) {
    return null;
  }

  public void removeQuery(QueryDesc query) {
    DSDataSet ds = (DSDataSet)query;
    // A query not listed in this module changes nothing. The cast fails for a QueryDesc of any
    // other class.
    if (!queries.remove(ds))
      return;
    descriptions.remove(ds);
    ds.removeColumns();
    source.removeSubcomponent(ds.component);
  }

  public void removeParameterRow(ParameterRowDesc row) {
    DSParameterRow r = (DSParameterRow)row;
    if (!parameterRows.remove(r))
      return;
    descriptions.remove(r);
    r.removeColumns();
    source.removeSubcomponent(r.component);
  }

  public void commit() {
    // Saves the source. Every edit made through these descriptions stays pending until this call.
    source.commit(true);
  }

  public void release() throws IOException {
    model.release(this);
  }
}
