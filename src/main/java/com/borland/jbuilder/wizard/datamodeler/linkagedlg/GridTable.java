package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/*
 * Grid table that records the edited cell in the grid panel and refreshes
 * the detail column list before that column is edited
 */
class GridTable extends JTable
{
  private final LinkageGridPanel gridPanel;

  GridTable(final LinkageGridPanel gridPanel, final TableModel tableModel)
  {
    super(tableModel);
    this.gridPanel = gridPanel;
  }


  /**
   * Records the cell in the panel before editing starts, so panel handlers can tell which row and
   * column are being edited.
   */
  public boolean editCellAt(final int row, final int col, final EventObject evt)
  {
    gridPanel.selectedRow = row;
    gridPanel.selectedColumn = col;
    gridPanel.skipWarning = false;

    // The detail column list is rebuilt before that editor opens, so it shows choices that fit the
    // current row.
    if (col == LinkageGridPanel.detailColumnIndex)
    {
      gridPanel.refreshDetailColumnList();
      gridPanel.skipWarning = true;
    }

    return super.editCellAt(row, col, evt);
  }
}
