/*
 * A JTable whose rows come from a RevTableModel wrapped in a TableSorter, so clicking a header
 * re-sorts the view while the model keeps its own order. The constructor installs renderers for
 * revision numbers, dates and location codes, then sizes the columns from sample values the model
 * supplies.
 */
package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.teamdev.vcs.AbstractRevisionNumber;
import com.borland.primetime.util.TableSorter;

import java.awt.Component;
import java.util.Date;

import javax.swing.JTable;

/**
 * Sortable JTable with custom size.
 *
 */
public class RevTable extends JTable {
  public static final int SIZE_SMALL  = 0;
  public static final int SIZE_MEDIUM = 1;
  public static final int SIZE_LARGE  = 2;

  // swing UI elements
  private TableSorter tableSorter;
  private RevTableModel tableModel;

  /**
   * Update the table header along with the table.
   */
  public void updateUI() {
    super.updateUI();
    getTableHeader().updateUI();
  }

  /**
   * Return the table model.
   */
  public RevTableModel getTableModel() {
    return tableModel;
  }

  /**
   * Get the TableSorter.
   */
  public TableSorter getTableSorter() {
    return tableSorter;
  }

  /**
   * Set default column sizes.
   */
  public void initColumnSizes() {
    Component comp = null;
    // Each column's default renderer draws that column's longValues sample, and its preferred
    // width becomes the column width. A column drawn by RevLocationCellRenderer is also capped at
    // that width plus one, so it cannot grow.
    Object[] longValues = tableModel.longValues;
    for (int i = 0; i < tableModel.getColumnCount(); i++) {
      comp = getDefaultRenderer(tableModel.getColumnClass(i)).getTableCellRendererComponent(this, longValues[i], false, false, 0, i);
      getColumnModel().getColumn(i).setPreferredWidth(comp.getPreferredSize().width);
      if (comp instanceof RevLocationCellRenderer) {
        getColumnModel().getColumn(i).setPreferredWidth(comp.getPreferredSize().width + 1);
        getColumnModel().getColumn(i).setMaxWidth(comp.getPreferredSize().width + 1);
      }
    }
  }

  /**
   * Constructor.
   */
  public RevTable(int size) {
    tableModel = new RevTableModel(size);
    tableSorter = new TableSorter(tableModel);
    setModel(tableSorter);
    tableSorter.addMouseListenerToHeaderInTable(this);
    setDefaultRenderer(AbstractRevisionNumber.class, new RevisionNumberCellRenderer());
    setDefaultRenderer(Date.class, new DateCellRenderer());
    setDefaultRenderer(Integer.class, new RevLocationCellRenderer());
    // Sizing must follow the renderer registration, because initColumnSizes looks renderers up by
    // column class.
    initColumnSizes();
  }

  /**
   * Constructor.
   */
  public RevTable() {
    this(SIZE_LARGE);
  }
}
