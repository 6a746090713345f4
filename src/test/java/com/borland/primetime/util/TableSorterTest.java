package com.borland.primetime.util;

import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import org.junit.Test;

public class TableSorterTest {

  @Test
  public void sortsRowsAndMapsIndexesBothWays() {
    // Model rows: b/10, a/2, c/2.
    DefaultTableModel model = new DefaultTableModel(new Object[][] {
        {"b", new Integer(10)}, {"a", new Integer(2)}, {"c", new Integer(2)}}, new Object[] {"name", "size"});
    TableSorter sorter = new TableSorter(model);
    sorter.sortByColumn(1, true);
    assertEquals(1, sorter.lastColumnSorted());
    // numbers compare as numbers, and equal ones keep their order
    assertEquals("a", sorter.getValueAt(0, 0));
    assertEquals("c", sorter.getValueAt(1, 0));
    assertEquals("b", sorter.getValueAt(2, 0));
    // Sorted row 1 is model row 2 ("c"), and model row 2 is shown at sorted row 1.
    assertEquals(2, sorter.getUnsortedRowIndex(1));
    assertEquals(1, sorter.getSortedRowIndex(2));
    // -1 passes through unchanged, as for an empty selection.
    assertEquals(-1, sorter.getUnsortedRowIndex(-1));

    // Descending by name: c, b, a.
    sorter.sortByColumn(0, false);
    assertEquals("c", sorter.getValueAt(0, 0));
    // a new row is sorted in
    model.addRow(new Object[] {"d", new Integer(1)});
    assertEquals("d", sorter.getValueAt(0, 0));
    // The added row is model row 3 and is shown first after the re-sort.
    assertEquals(3, sorter.getUnsortedRowIndex(0));
  }

  @Test
  public void aHeaderClickSelectsTheTopRowOnlyWhenAskedTo() throws Exception {
    TableSorter sorter = new TableSorter(new DefaultTableModel(new Object[][] {{"b"}, {"a"}}, new Object[] {"name"}));
    JTable table = new JTable(sorter);
    sorter.addMouseListenerToHeaderInTable(table);
    clickHeader(table);
    // Without setSelectTopAfterSort, a header click sorts but leaves the selection empty.
    assertEquals(-1, table.getSelectedRow());
    sorter.setSelectTopAfterSort(true);
    clickHeader(table);
    assertEquals(0, table.getSelectedRow());
  }

  private static void clickHeader(final JTable table) throws Exception {
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        MouseEvent click = new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false);
        for (MouseListener listener : table.getTableHeader().getMouseListeners()) {
          // Only the sorter's own listener gets the synthetic click.
          if (listener instanceof SortHeaderListener)
            listener.mouseClicked(click);
        }
      }
    });
    // the selection is made by a task queued on the event thread
    SwingUtilities.invokeAndWait(new Runnable() {
      // Empty on purpose. Tasks on the event queue run in order, so when this returns the queued
      // selection task has run.
      public void run() {
      }
    });
  }
}
