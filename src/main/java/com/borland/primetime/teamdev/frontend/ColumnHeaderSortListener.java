/*
 * Sorts the browser table on a header click. Clicking the current sort column flips the direction,
 * and clicking another column makes it the sort column. The model is then resorted and every
 * header title is reread from the model.
 */
package com.borland.primetime.teamdev.frontend;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

class ColumnHeaderSortListener
        extends MouseAdapter {

    /**
     * Model index of the sort column, starting at 2, so a first click on model column 2 turns
     * ascending off.
     */
    private int sortColumn = 2;
    private boolean ascending = true;
    protected JTable theTable;

    public void mouseClicked(MouseEvent e) {

        TableColumnModel columnModel = theTable.getColumnModel();
        int vColIndex = columnModel.getColumnIndexAtX(e.getX());
        // The view index from the click position is turned into a model index, so sorting stays
        // right after columns are dragged into a new order.
        int mColIndex =
                columnModel.getColumn(vColIndex).getModelIndex();

        if (mColIndex == sortColumn) {
            ascending = !ascending;
        }
        else {
            sortColumn = mColIndex;
        }

        VCSProjectBrowserTableModel model =
                (VCSProjectBrowserTableModel) theTable.getModel();
        model.sort(sortColumn, ascending);
        int columns = columnModel.getColumnCount();
        for (int i = 0; i < columns; i++) {
            TableColumn column = columnModel.getColumn(i);
            column.setHeaderValue(
                    model.getColumnName(column.getModelIndex()));
        }
          theTable.getTableHeader().repaint();

    }

    public ColumnHeaderSortListener(VCSCommitBrowser browser, JTable theTable) {
        this.theTable = theTable;
    }
}
