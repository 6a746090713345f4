/*
 * Runnable that selects the action table row whose key column holds a given key holder, then
 * scrolls that row into view. Rows are matched by reference, and when no row matches, row 0 is
 * selected.
 */
package com.borland.jbuilder.editor;

import java.awt.Rectangle;

class KeymapEditorRowScroller implements Runnable {

  private final KeymapEditor editor;

  /** The key holder whose row gets selected. */
  private final KeymapEditor.KeyHolder keyHolder;

  KeymapEditorRowScroller(KeymapEditor editor, KeymapEditor.KeyHolder keyHolder) {
    this.editor = editor;
    this.keyHolder = keyHolder;
  }

  public void run() {
    KeymapEditor.getActionTable(editor).getSelectionModel().clearSelection();
    int row = 0;
    for (int i = 0; i < KeymapEditor.getActionTable(editor).getRowCount(); i++) {
      // Identity comparison, so a distinct holder with the same keystroke does not match.
      if (KeymapEditor.getActionTable(editor).getModel().getValueAt(i, 1) == keyHolder) {
        row = i;
        break;
      }
    }
    KeymapEditor.getActionTable(editor).getSelectionModel().setSelectionInterval(row, row);
    Rectangle bounds = KeymapEditor.getActionTable(editor).getCellRect(row, row, false);
    KeymapEditor.getActionTable(editor).scrollRectToVisible(bounds);
  }

}
