// Stands in for the maker's com.borland.dx.sql.dataset.Load (library not available):
// the load options a QueryDescriptor gives for how a query's rows are fetched. There is no 3
// (the load option chooser shows 0, 1, 2 and 4).
package com.borland.dx.sql.dataset;

public interface Load {
  int ALL = 0;
  int ASYNCHRONOUS = 1;
  int AS_NEEDED = 2;
  int UNCACHED = 4;
}
