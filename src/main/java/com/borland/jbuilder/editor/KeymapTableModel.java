package com.borland.jbuilder.editor;

import javax.swing.table.DefaultTableModel;

/**
 * Read-only table model: column 0 holds action holders, column 1 key holders.
 */
class KeymapTableModel extends DefaultTableModel
{
  KeymapTableModel(int i, int j)
  {
    super(i, j);
  }

  /**
   * No cell can ever be edited in place.
   */
  public boolean isCellEditable(int i, int j)
  {
    return false;
  }
  
  /**
   * Any column past 1 reports Object.
   */
  public Class getColumnClass( int i)
  {
    if ( i == 0) {
      return KeymapEditor.ActionHolder.class;
    } else if ( i == 1 ) {
      return KeymapEditor.KeyHolder.class;
    } else {
      return Object.class;
    }
  }
}
