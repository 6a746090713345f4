// Stands in for the maker's com.borland.dx.dataset.DataSetView (library not available):
// a second cursor, with its own sort and row filters, over the rows of a StorageDataSet.
package com.borland.dx.dataset;

public class DataSetView extends DataSet {
  StorageDataSet storageDataSet;

  public StorageDataSet getStorageDataSet() {
    return storageDataSet;
  }

  public void setStorageDataSet(StorageDataSet storageDataSet) {
    if (this.storageDataSet != null) {
      this.storageDataSet.views.removeElement(this);
    }
    this.storageDataSet = storageDataSet;
    if (storageDataSet != null) {
      storageDataSet.views.addElement(this);
    }
    index = null;
  }
}
