// Stands in for the maker's com.borland.dx.dataset.DataModule (library not available):
// marks a class that holds the data sets of an application (a data module).
package com.borland.dx.dataset;

public interface DataModule {
}
