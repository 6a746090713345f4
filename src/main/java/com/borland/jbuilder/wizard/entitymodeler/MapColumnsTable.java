/*
 * Table whose non-editable cells are drawn by the owning panel's columnMapper, while editable
 * cells keep the renderer JdbTable would choose.
 */
package com.borland.jbuilder.wizard.entitymodeler;

import com.borland.dbswing.JdbTable;

import javax.swing.table.TableCellRenderer;

class MapColumnsTable extends JdbTable {
  private final MapColumnsPanel mapColumnsPanel;

  MapColumnsTable(MapColumnsPanel mapColumnsPanel) {
    this.mapColumnsPanel = mapColumnsPanel;
  }

  public TableCellRenderer getCellRenderer(int row, int column) {
    if (isCellEditable(row, column))
      return super.getCellRenderer(row, column);

    return mapColumnsPanel.columnMapper;
  }
}
