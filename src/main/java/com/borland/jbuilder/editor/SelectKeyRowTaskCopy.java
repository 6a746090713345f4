package com.borland.jbuilder.editor;

import java.awt.Rectangle;

/**
 * Runnable that selects the action-table row whose key column holds this key holder and scrolls it
 * into view.
 */
class SelectKeyRowTaskCopy implements Runnable
{

  SelectKeyRowTaskCopy( KeymapEditor keymapEditor, KeymapEditor.KeyHolder keyholder )
  {
    this.keymapEditor = keymapEditor;
    keyHolder = keyholder;
  }

  public void run()
  {
    // Clearing first leaves only one row selected once the new interval is set.
    KeymapEditor.getActionTable(keymapEditor).getSelectionModel().clearSelection();
    // If no row matches, or the table is empty, row 0 is selected.
    int i = 0;
    for ( int j = 0; j < KeymapEditor.getActionTable(keymapEditor).getRowCount(); j++ )
      if ( KeymapEditor.getActionTable(keymapEditor).getModel().getValueAt( j, 1 ) == keyHolder )
      {
        i = j;
        break;
      }

    KeymapEditor.getActionTable(keymapEditor).getSelectionModel().setSelectionInterval( i, i );
    // The row index is passed as the column too, so the rectangle is the cell at column i.
    Rectangle rectangle = KeymapEditor.getActionTable(keymapEditor).getCellRect( i, i, false );
    KeymapEditor.getActionTable(keymapEditor).scrollRectToVisible( rectangle );
  }

  private final KeymapEditor.KeyHolder keyHolder;
  private final KeymapEditor keymapEditor;
}
