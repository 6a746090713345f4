package com.borland.primetime.util;

import static org.junit.Assert.*;

import javax.swing.table.DefaultTableModel;
import org.junit.Test;

public class TableSorterTest {

  @Test
  public void sortsRowsAndMapsIndexesBothWays() {
    DefaultTableModel model = new DefaultTableModel(new Object[][] {
        {"b", new Integer(10)}, {"a", new Integer(2)}, {"c", new Integer(2)}}, new Object[] {"name", "size"});
    TableSorter sorter = new TableSorter(model);
    sorter.sortByColumn(1, true);
    assertEquals(1, sorter.lastColumnSorted());
    // numbers compare as numbers, and equal ones keep their order
    assertEquals("a", sorter.getValueAt(0, 0));
    assertEquals("c", sorter.getValueAt(1, 0));
    assertEquals("b", sorter.getValueAt(2, 0));
    assertEquals(2, sorter.getUnsortedRowIndex(1));
    assertEquals(1, sorter.getSortedRowIndex(2));
    assertEquals(-1, sorter.getUnsortedRowIndex(-1));

    sorter.sortByColumn(0, false);
    assertEquals("c", sorter.getValueAt(0, 0));
    // a new row is sorted in
    model.addRow(new Object[] {"d", new Integer(1)});
    assertEquals("d", sorter.getValueAt(0, 0));
    assertEquals(3, sorter.getUnsortedRowIndex(0));
  }
}
