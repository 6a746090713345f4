// Stands in for the maker's com.borland.dx.dataset.DataSet (library not available):
// a cursor over the rows of a StorageDataSet, through its own sort, row filters and master link.
// The cursor reads and edits the current row; edits are kept in a buffer until post() (or a
// move of the cursor) writes them to the storage. ChangeListeners hear of every move or change.
package com.borland.dx.dataset;

import java.util.Comparator;
import java.util.Vector;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class DataSet extends ReadWriteRow {
  int[] index;
  int indexVersion = -1;
  Object[] indexMasterKey;
  int pos = -1;
  boolean outOfBounds = true;
  Object[] editValues;
  boolean inserting;
  SortDescriptor sort;
  MasterLinkDescriptor masterLink;
  Vector rowFilterListeners = new Vector();
  Vector openListeners = new Vector();
  Vector changeListeners = new Vector();
  boolean displayErrors = true;
  String name;

  public abstract StorageDataSet getStorageDataSet();

  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  public boolean isDisplayErrors() { return displayErrors; }
  public void setDisplayErrors(boolean displayErrors) { this.displayErrors = displayErrors; }

  public Column[] getColumns() {
    StorageDataSet s = getStorageDataSet();
    return s == null ? new Column[0] : s.columnArray();
  }

  public boolean isOpen() {
    StorageDataSet s = getStorageDataSet();
    return s != null && s.open;
  }

  /** True when this call opened the data set, false when it was open already. */
  public boolean open() {
    StorageDataSet s = getStorageDataSet();
    if (s == null) {
      throw new DataSetException("No StorageDataSet to open");
    }
    boolean opened = !s.open;
    s.openStorage();
    index = null;
    first();
    Object[] ls = openListeners.toArray();
    for (int i = 0; i < ls.length; i++) {
      ((OpenListener) ls[i]).opened(this);
    }
    return opened;
  }

  /**
   * Unlike DataExpress, where closing leaves isOpen false, this stub only posts and moves the
   * cursor out of bounds, and the storage stays open.
   */
  public void close() {
    post();
    pos = -1;
    outOfBounds = true;
  }

  public boolean isEditing() {
    return editValues != null && !inserting;
  }

  public boolean isEditingNewRow() {
    return editValues != null && inserting;
  }

  // ---- the index of visible rows

  void sync() {
    StorageDataSet s = getStorageDataSet();
    if (s == null) {
      index = new int[0];
      return;
    }
    Object[] masterKey = masterKey();
    if (index == null || indexVersion != s.version || !java.util.Arrays.equals(masterKey, indexMasterKey)) {
      rebuild(s, masterKey);
    }
  }

  Object[] masterKey() {
    if (masterLink == null || masterLink.getMasterDataSet() == null || masterLink.getMasterLinkColumns() == null
        || !masterLink.getMasterDataSet().inBounds()) {
      return null;
    }
    String[] names = masterLink.getMasterLinkColumns();
    Object[] key = new Object[names.length];
    for (int i = 0; i < names.length; i++) {
      key[i] = masterLink.getMasterDataSet().getObject(names[i]);
    }
    return key;
  }

  void rebuild(final StorageDataSet s, Object[] masterKey) {
    final Column[] columns = s.columnArray();
    Vector keep = new Vector();
    int[] detail = null;
    if (masterKey != null && masterLink.getDetailLinkColumns() != null) {
      String[] names = masterLink.getDetailLinkColumns();
      detail = new int[names.length];
      for (int i = 0; i < names.length; i++) {
        detail[i] = s.ordinalOf(names[i]);
      }
    }
    FixedRow row = new FixedRow(columns);
    for (int r = 0; r < s.rows.size(); r++) {
      Object[] values = (Object[]) s.rows.elementAt(r);
      if (detail != null) {
        boolean match = true;
        for (int i = 0; i < detail.length && i < masterKey.length; i++) {
          Object a = values[detail[i]];
          Object b = masterKey[i];
          match &= a == null ? b == null : b != null && a.toString().equals(b.toString());
        }
        if (!match) {
          continue;
        }
      }
      if (rowFilterListeners.size() > 0) {
        row.values = values;
        RowFilterResponse response = new RowFilterResponse();
        for (int i = 0; i < rowFilterListeners.size() && response.isAdded(); i++) {
          ((RowFilterListener) rowFilterListeners.elementAt(i)).filterRow(row, response);
        }
        if (!response.isAdded()) {
          continue;
        }
      }
      keep.addElement(Integer.valueOf(r));
    }
    if (sort != null && sort.keyCount() > 0 && !sort.isSortAsInserted()) {
      final int[] keys = new int[sort.keyCount()];
      for (int i = 0; i < keys.length; i++) {
        keys[i] = s.ordinalOf(sort.getKeys()[i]);
      }
      java.util.Collections.sort(keep, new Comparator() {
        public int compare(Object o1, Object o2) {
          Object[] a = (Object[]) s.rows.elementAt(((Integer) o1).intValue());
          Object[] b = (Object[]) s.rows.elementAt(((Integer) o2).intValue());
          for (int i = 0; i < keys.length; i++) {
            int c = compareValues(a[keys[i]], b[keys[i]], sort.isCaseInsensitive());
            if (c != 0) {
              return sort.isDescending(i) ? -c : c;
            }
          }
          return 0;
        }
      });
    }
    index = new int[keep.size()];
    for (int i = 0; i < index.length; i++) {
      index[i] = ((Integer) keep.elementAt(i)).intValue();
    }
    indexVersion = s.version;
    indexMasterKey = masterKey;
    if (pos >= index.length) {
      pos = index.length - 1;
    }
    if (pos < 0 && index.length > 0) {
      pos = 0;
    }
  }

  static int compareValues(Object a, Object b, boolean caseInsensitive) {
    if (a == null || b == null) {
      return a == null ? (b == null ? 0 : -1) : 1;
    }
    if (caseInsensitive && a instanceof String && b instanceof String) {
      return ((String) a).compareToIgnoreCase((String) b);
    }
    if (a instanceof Comparable && a.getClass() == b.getClass()) {
      return ((Comparable) a).compareTo(b);
    }
    return a.toString().compareTo(b.toString());
  }

  /** A ReadRow over one fixed array of values, handed to row filters. */
  static class FixedRow extends ReadRow {
    Column[] columns;
    Object[] values;

    FixedRow(Column[] columns) {
      this.columns = columns;
    }

    public Column[] getColumns() { return columns; }
    protected Object[] rowValues() { return values; }
  }

  // ---- reading and writing the current row

  protected Object[] rowValues() {
    if (editValues != null) {
      return editValues;
    }
    sync();
    if (pos < 0 || pos >= index.length) {
      return null;
    }
    return (Object[]) getStorageDataSet().rows.elementAt(index[pos]);
  }

  /**
   * This stub writes a read-only column like any other, unlike DataExpress, which refuses writes
   * to a read-only column.
   */
  protected void storeValue(int ordinal, Object value) {
    if (editValues == null) {
      Object[] current = rowValues();
      if (current == null) {
        insertRow(false);
      }
      else {
        editValues = (Object[]) current.clone();
        inserting = false;
      }
    }
    Column column = getColumn(ordinal);
    Variant v = new Variant();
    v.setAsObject(value, column.getDataType());
    column.validate(this, v);
    editValues[ordinal] = value;
    column.changed(this, v);
    fireChanged();
  }

  /**
   * The before argument is ignored: this stub always appends the new row at the end on post,
   * whereas DataExpress puts it before or after the current row.
   */
  public void insertRow(boolean before) {
    post();
    editValues = new Object[getColumnCount()];
    inserting = true;
    fireChanged();
  }

  /**
   * This stub makes no check of required columns, unlike DataExpress, which refuses to post a row
   * whose required column is null.
   */
  public void post() {
    if (editValues == null) {
      return;
    }
    StorageDataSet s = getStorageDataSet();
    Object[] values = editValues;
    boolean adding = inserting;
    editValues = null;
    inserting = false;
    if (adding) {
      int row = s.rows.size();
      s.rows.addElement(values);
      s.changed();
      sync();
      for (int i = 0; i < index.length; i++) {
        if (index[i] == row) {
          pos = i;
        }
      }
      outOfBounds = false;
    }
    else {
      sync();
      if (pos >= 0 && pos < index.length) {
        s.rows.setElementAt(values, index[pos]);
        s.changed();
      }
    }
  }

  public void cancel() {
    editValues = null;
    inserting = false;
    fireChanged();
  }

  public void deleteRow() {
    if (inserting) {
      cancel();
      return;
    }
    editValues = null;
    sync();
    if (pos >= 0 && pos < index.length) {
      StorageDataSet s = getStorageDataSet();
      s.rows.removeElementAt(index[pos]);
      s.changed();
      sync();
      outOfBounds = index.length == 0;
    }
  }

  public void deleteAllRows() {
    editValues = null;
    inserting = false;
    StorageDataSet s = getStorageDataSet();
    s.rows.removeAllElements();
    s.changed();
    pos = -1;
    outOfBounds = true;
  }

  public void emptyAllRows() {
    deleteAllRows();
  }

  /** The value in that column of the visible row at that position, without moving the cursor. */
  public Object getObjectAt(int row, int ordinal) {
    sync();
    if (editValues != null && row == pos) {
      return editValues[ordinal];
    }
    if (row < 0 || row >= index.length) {
      return null;
    }
    return ((Object[]) getStorageDataSet().rows.elementAt(index[row]))[ordinal];
  }

  // ---- navigation

  public int getRowCount() {
    sync();
    return index.length;
  }

  public int getRow() {
    sync();
    return pos;
  }

  public boolean goToRow(int row) {
    post();
    sync();
    if (row < 0 || row >= index.length) {
      return false;
    }
    pos = row;
    outOfBounds = false;
    fireChanged();
    return true;
  }

  public boolean first() {
    post();
    sync();
    pos = index.length > 0 ? 0 : -1;
    outOfBounds = index.length == 0;
    fireChanged();
    return !outOfBounds;
  }

  public boolean last() {
    post();
    sync();
    pos = index.length - 1;
    outOfBounds = index.length == 0;
    fireChanged();
    return !outOfBounds;
  }

  /** Moves to the next row; at the last row it leaves the cursor out of bounds and returns false. */
  public boolean next() {
    post();
    sync();
    if (pos + 1 < index.length) {
      pos++;
      outOfBounds = false;
      fireChanged();
      return true;
    }
    outOfBounds = true;
    return false;
  }

  public boolean prior() {
    post();
    sync();
    if (pos > 0) {
      pos--;
      outOfBounds = false;
      fireChanged();
      return true;
    }
    outOfBounds = true;
    return false;
  }

  public boolean inBounds() {
    sync();
    return !outOfBounds && pos >= 0 && pos < index.length;
  }

  public boolean atFirst() {
    sync();
    return index.length > 0 && pos == 0;
  }

  public boolean atLast() {
    sync();
    return index.length > 0 && pos == index.length - 1;
  }

  public boolean isEmpty() {
    return getRowCount() == 0;
  }

  // ---- sort, filter and master link

  public SortDescriptor getSort() { return sort; }

  public void setSort(SortDescriptor sort) {
    this.sort = sort;
    index = null;
    fireChanged();
  }

  public MasterLinkDescriptor getMasterLink() { return masterLink; }

  public void setMasterLink(MasterLinkDescriptor masterLink) {
    this.masterLink = masterLink;
    index = null;
  }

  public void addRowFilterListener(RowFilterListener l) {
    rowFilterListeners.addElement(l);
    index = null;
  }

  public void removeRowFilterListener(RowFilterListener l) {
    rowFilterListeners.removeElement(l);
    index = null;
  }

  /** Applies the row filters again. */
  public void refilter() {
    index = null;
    sync();
    fireChanged();
  }

  public void addOpenListener(OpenListener l) { openListeners.addElement(l); }
  public void removeOpenListener(OpenListener l) { openListeners.removeElement(l); }

  // ---- change notification (for views such as a table)

  public void addChangeListener(ChangeListener l) { changeListeners.addElement(l); }
  public void removeChangeListener(ChangeListener l) { changeListeners.removeElement(l); }

  protected void fireChanged() {
    if (changeListeners.size() == 0) {
      return;
    }
    ChangeEvent e = new ChangeEvent(this);
    Object[] ls = changeListeners.toArray();
    for (int i = 0; i < ls.length; i++) {
      ((ChangeListener) ls[i]).stateChanged(e);
    }
  }

  public String toString() {
    return name != null ? name : super.toString();
  }
}
