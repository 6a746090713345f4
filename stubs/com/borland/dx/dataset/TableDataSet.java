// Stands in for the maker's com.borland.dx.dataset.TableDataSet (library not available):
// a StorageDataSet whose rows are entered by the program (kept in memory).
package com.borland.dx.dataset;

public class TableDataSet extends StorageDataSet {
}
