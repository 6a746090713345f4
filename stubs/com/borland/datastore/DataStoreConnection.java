// Stands in for the maker's com.borland.datastore.DataStoreConnection (library not available):
// a connection to a data store file, the Store of the StorageDataSets kept in it (by store name);
// here the data sets live in memory for as long as the program runs.
package com.borland.datastore;

import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Store;
import java.util.Hashtable;

public class DataStoreConnection implements Store {
  static final Hashtable files = new Hashtable();

  String fileName;
  String userName;
  String password;
  boolean open;

  public String getFileName() { return fileName; }
  public void setFileName(String fileName) { this.fileName = fileName; }
  public String getUserName() { return userName; }
  public void setUserName(String userName) { this.userName = userName; }
  public String getPassword() { return password; }
  public void setPassword(String password) { this.password = password; }
  public boolean isOpen() { return open; }

  public void open() {
    open = true;
  }

  public void close() {
    open = false;
  }

  Hashtable dataSets() {
    String key = fileName != null ? fileName : "";
    Hashtable t = (Hashtable) files.get(key);
    if (t == null) {
      t = new Hashtable();
      files.put(key, t);
    }
    return t;
  }

  /** Keeps the data set in this store under that name. */
  public void putDataSet(String storeName, StorageDataSet dataSet) {
    dataSet.setStore(this);
    dataSets().put(storeName, dataSet);
  }

  /** The data set kept under that name, or null. */
  public StorageDataSet getDataSet(String storeName) {
    return (StorageDataSet) dataSets().get(storeName);
  }

  public String[] getDataSetNames() {
    return (String[]) dataSets().keySet().toArray(new String[0]);
  }
}
