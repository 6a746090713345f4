// Stands in for the maker's com.borland.dx.dataset.TableDataSet (library not available):
// a StorageDataSet whose rows are entered by the program, or loaded from its TextDataFile when
// it opens (when the file says loadOnOpen).
package com.borland.dx.dataset;

public class TableDataSet extends StorageDataSet {
  TextDataFile dataFile;

  public TextDataFile getDataFile() { return dataFile; }
  public void setDataFile(TextDataFile dataFile) { this.dataFile = dataFile; }

  protected void provideData() {
    if (dataFile != null && dataFile.isLoadOnOpen() && dataFile.getFileName() != null) {
      try {
        dataFile.load(this);
      }
      catch (java.io.IOException ex) {
        throw new DataSetException(ex.getMessage(), ex);
      }
    }
  }
}
