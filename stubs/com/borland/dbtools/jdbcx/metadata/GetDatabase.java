// Stands in for the maker's com.borland.dbtools.jdbcx.metadata.GetDatabase (library not available):
// an explorer object that belongs to a database.
package com.borland.dbtools.jdbcx.metadata;

public interface GetDatabase {
  DatabaseInfo getDatabaseInfo();
}
