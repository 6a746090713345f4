// Stands in for the maker's com.borland.dbtools.jdbcx.metadata.OpenDatabaseFilter (library not available):
// asked before an explorer opens a database; false keeps it closed.
package com.borland.dbtools.jdbcx.metadata;

public interface OpenDatabaseFilter {
  boolean okToOpen(DatabaseInfo databaseInfo);
}
