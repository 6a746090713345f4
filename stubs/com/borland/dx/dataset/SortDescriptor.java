// Stands in for the maker's com.borland.dx.dataset.SortDescriptor (library not available):
// the key columns (each ascending or descending) and the flags a data set is sorted by.
package com.borland.dx.dataset;

import java.io.Serializable;

public class SortDescriptor implements Serializable {
  String indexName;
  String[] keys;
  boolean[] descending;
  String localeName;
  int sortFlags;

  public SortDescriptor(String[] keys) {
    this(null, keys, null, null, 0);
  }

  public SortDescriptor(String[] keys, boolean caseInsensitive, boolean descending) {
    this(null, keys, allOf(keys, descending), null, caseInsensitive ? Sort.CASEINSENSITIVE : 0);
  }

  public SortDescriptor(String indexName, String[] keys, boolean[] descending, String localeName, int sortFlags) {
    this.indexName = indexName;
    this.keys = keys != null ? keys : new String[0];
    this.descending = descending != null ? descending : new boolean[this.keys.length];
    this.localeName = localeName;
    this.sortFlags = sortFlags;
  }

  static boolean[] allOf(String[] keys, boolean value) {
    boolean[] b = new boolean[keys != null ? keys.length : 0];
    java.util.Arrays.fill(b, value);
    return b;
  }

  public String getIndexName() { return indexName; }
  public String[] getKeys() { return keys; }
  public boolean[] getDescending() { return descending; }
  public boolean isDescending(int index) { return index < descending.length && descending[index]; }
  public String getLocaleName() { return localeName; }
  public int getSortFlags() { return sortFlags; }
  public boolean isCaseInsensitive() { return (sortFlags & Sort.CASEINSENSITIVE) != 0; }
  public boolean isUnique() { return (sortFlags & Sort.UNIQUE) != 0; }
  public boolean isSortAsInserted() { return (sortFlags & Sort.SORT_AS_INSERTED) != 0; }
  public int keyCount() { return keys.length; }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < keys.length; i++) {
      if (i > 0) {
        sb.append(", ");
      }
      sb.append(keys[i]);
      if (isDescending(i)) {
        sb.append(" DESC");
      }
    }
    return sb.toString();
  }
}
