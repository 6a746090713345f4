// Stands in for the maker's com.borland.dx.sql.dataset.QueryDescriptor (library not available):
// the SQL query a QueryDataSet runs, the Database it runs on, its parameter row and options.
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.ReadWriteRow;
import java.io.Serializable;

public class QueryDescriptor implements Serializable {
  public static final int LOAD_ALL = 0;
  public static final int LOAD_ONE_ROW = 1;
  public static final int LOAD_ASYNCHRONOUS = 2;
  public static final int LOAD_AS_NEEDED = 3;

  transient Database database;
  String queryString;
  transient ReadWriteRow parameters;
  boolean executeOnOpen = true;
  int loadOption;

  public QueryDescriptor(Database database, String queryString) {
    this(database, queryString, null, true, LOAD_ALL);
  }

  public QueryDescriptor(Database database, String queryString, boolean executeOnOpen) {
    this(database, queryString, null, executeOnOpen, LOAD_ALL);
  }

  public QueryDescriptor(Database database, String queryString, ReadWriteRow parameters, boolean executeOnOpen,
                         int loadOption) {
    this.database = database;
    this.queryString = queryString;
    this.parameters = parameters;
    this.executeOnOpen = executeOnOpen;
    this.loadOption = loadOption;
  }

  public Database getDatabase() { return database; }
  public void setDatabase(Database database) { this.database = database; }
  public String getQueryString() { return queryString; }
  public void setQueryString(String queryString) { this.queryString = queryString; }
  public ReadWriteRow getParameterRow() { return parameters; }
  public void setParameterRow(ReadWriteRow parameters) { this.parameters = parameters; }
  public boolean isExecuteOnOpen() { return executeOnOpen; }
  public void setExecuteOnOpen(boolean executeOnOpen) { this.executeOnOpen = executeOnOpen; }
  public int getLoadOption() { return loadOption; }
  public void setLoadOption(int loadOption) { this.loadOption = loadOption; }

  public String toString() {
    return queryString;
  }
}
