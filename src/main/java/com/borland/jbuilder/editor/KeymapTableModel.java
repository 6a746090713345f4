/*
 * Table model for the keymap editor that blocks editing of every cell and reports holder types for
 * the first two columns.
 */
package com.borland.jbuilder.editor;

import javax.swing.table.DefaultTableModel;

class KeymapTableModel extends DefaultTableModel
{
  KeymapTableModel(int rowCount, int columnCount)
  {
    super(rowCount, columnCount);
  }

  public boolean isCellEditable(int row, int column)
  {
    return false;
  }
  
  /**
   * JTable picks cell renderers by this class.
   */
  public Class getColumnClass( int column)
  {
    if ( column == 0) {
      return KeymapEditor.ActionHolder.class;
    } else if ( column == 1 ) {
      return KeymapEditor.KeyHolder.class;
    } else {
      return Object.class;
    }
  }
}
