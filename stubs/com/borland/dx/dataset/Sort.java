// Stands in for the maker's com.borland.dx.dataset.Sort (library not available): the flags of a SortDescriptor.
package com.borland.dx.dataset;

public interface Sort {
  int CASEINSENSITIVE = 1;
  int UNIQUE = 2;
  int DESCENDING = 4;
  int SORT_AS_INSERTED = 16;
}
