// Stands in for the maker's com.borland.datastore.DesignerHelp (library not available):
// design-time help for data stores: the design-time flag and finding a data set by store file
// and store name.
package com.borland.datastore;

import com.borland.dx.dataset.StorageDataSet;

public class DesignerHelp {
  static boolean designTime;

  public static boolean isDesignTime() {
    return designTime;
  }

  public static void setDesignTime(boolean designTime) {
    DesignerHelp.designTime = designTime;
  }

  /** The data set kept under dataSetName in the store file dataStoreName, or null. */
  public static StorageDataSet findDataSet(String dataStoreName, String dataSetName) {
    DataStoreConnection c = new DataStoreConnection();
    c.setFileName(dataStoreName);
    return c.getDataSet(dataSetName);
  }
}
