/*
 * Runnable that selects row 0 of the KeymapEditor's action table and scrolls that row's first cell
 * into view.
 */
package com.borland.jbuilder.editor;

import java.awt.Rectangle;

class SelectFirstRowTask implements Runnable
{

  SelectFirstRowTask( KeymapEditor keymapEditor )
  {
    this.keymapEditor = keymapEditor;
  }

  public void run()
  {
    // Clearing first makes row 0 the only selected row afterwards.
    KeymapEditor.getActionTable(keymapEditor).getSelectionModel().clearSelection();
    KeymapEditor.getActionTable(keymapEditor).getSelectionModel().setSelectionInterval( 0, 0 );
    Rectangle rectangle = KeymapEditor.getActionTable(keymapEditor).getCellRect( 0, 0, false );
    KeymapEditor.getActionTable(keymapEditor).scrollRectToVisible( rectangle );
  }

  private final KeymapEditor keymapEditor;
}
