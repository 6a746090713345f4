package com.borland.jbuilder.wizard.jbx;

import javax.swing.table.DefaultTableModel;

class ColumnTypeTableModel extends DefaultTableModel {
    /**
     * Every cell is read-only, whatever its row or column.
     */
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    // Columns 2..7 hold flags shown as check boxes, the rest are text
    public Class getColumnClass(int column) {
        // Both Class objects are looked up once through BeanInsightDialog.class$ and cached in its
        // static fields.
        return column > 1 && column < 8 ? Boolean.class : String.class;
    }

    ColumnTypeTableModel(int rowCount, int columnCount) {
        super(rowCount, columnCount);
    }
}
