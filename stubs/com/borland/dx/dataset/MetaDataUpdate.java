// Stands in for the maker's com.borland.dx.dataset.MetaDataUpdate (library not available):
// the flags telling which column properties a provider sets from the database's metadata.
package com.borland.dx.dataset;

public interface MetaDataUpdate {
  int NONE = 0;
  int PRECISION = 1;
  int SCALE = 2;
  int SEARCHABLE = 4;
  int ROWID = 8;
  int TABLENAME = 16;
  int ALL = PRECISION | SCALE | SEARCHABLE | ROWID | TABLENAME;
}
