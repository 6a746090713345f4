package com.borland.jbuilder.editor;

import java.awt.Rectangle;

/**
 * Runnable that selects the action-table row whose key column holds this key holder and scrolls it
 * into view.
 */
class SelectKeyRowTask implements Runnable
{

  SelectKeyRowTask( KeymapEditor keymapEditor, KeymapEditor.KeyHolder holder )
  {
    this.keymapEditor = keymapEditor;
    keyHolder = holder;
  }

  public void run()
  {
    // Clearing first leaves only one row selected once the new interval is set.
    KeymapEditor.getActionTable(keymapEditor).getSelectionModel().clearSelection();
    // If no row matches, or the table is empty, row 0 is selected.
    int row = 0;
    for ( int j = 0; j < KeymapEditor.getActionTable(keymapEditor).getRowCount(); j++ )
      if ( KeymapEditor.getActionTable(keymapEditor).getModel().getValueAt( j, 1 ) == keyHolder )
      {
        row = j;
        break;
      }

    KeymapEditor.getActionTable(keymapEditor).getSelectionModel().setSelectionInterval( row, row );
    // The row index is passed as the column too, so the rectangle is the cell at column row; for a
    // row past the last column, getCellRect gives an empty rectangle in that row.
    Rectangle rectangle = KeymapEditor.getActionTable(keymapEditor).getCellRect( row, row, false );
    KeymapEditor.getActionTable(keymapEditor).scrollRectToVisible( rectangle );
  }

  private final KeymapEditor.KeyHolder keyHolder;
  private final KeymapEditor keymapEditor;
}
