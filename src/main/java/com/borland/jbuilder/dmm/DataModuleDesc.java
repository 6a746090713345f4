package com.borland.jbuilder.dmm;

import com.borland.dx.sql.dataset.ConnectionDescriptor;

import java.io.IOException;

/**
 * The description of a data module read from its source; changes are written back by commit().
 */
public interface DataModuleDesc extends Description {
  QueryDesc[] getQueries();
  DatabaseDesc[] getDatabases();
  TransactionDesc[] getTransactions();
  ParameterRowDesc[] getParameterRows();

  QueryDesc addQuery(String name, DatabaseDesc database, String queryString, ParameterRowDesc parameterRow);
  DatabaseDesc addDatabase(ConnectionDescriptor connection);
  ParameterRowDesc addParameterRow();
  /**
   * Returns a plain Description, not a TransactionDesc.
   */
  Description addTransaction(QueryDesc[] queries);
  void removeQuery(QueryDesc query);
  void removeParameterRow(ParameterRowDesc row);

  /**
   * Changes are only written back here; release declares IOException and commit does not.
   */
  void commit();
  void release() throws IOException;
}
