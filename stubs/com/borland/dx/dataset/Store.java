// Stands in for the maker's com.borland.dx.dataset.Store (library not available): where a StorageDataSet keeps its rows (none: in memory).
package com.borland.dx.dataset;

public interface Store {
}
