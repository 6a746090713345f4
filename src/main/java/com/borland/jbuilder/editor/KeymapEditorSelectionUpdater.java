/*
 * Runnable that refreshes the keymap editor's buttons and description area from the first selected
 * table row. Remove and assign are enabled only when that row has a key holder with a keystroke. A
 * header row clears the description and disables add; any other row shows its action's long
 * description and enables add.
 */
package com.borland.jbuilder.editor;

class KeymapEditorSelectionUpdater implements Runnable {

  private final KeymapEditor editor;

  KeymapEditorSelectionUpdater(KeymapEditor editor) {
    this.editor = editor;
  }

  public void run() {
    int row = KeymapEditor.getActionTable(editor).getSelectionModel().getMinSelectionIndex();
    // Check that something is still selected.
    if (row == -1) {
      // An empty selection leaves the buttons and the description exactly as they were.
      return;
    }
    KeymapEditor.KeyHolder holder = (KeymapEditor.KeyHolder) KeymapEditor.getActionTable(editor).getModel().getValueAt(row, 1);
    KeymapEditor.getRemoveButton(editor).setEnabled(holder != null && holder.getKeyStroke() != null);
    KeymapEditor.getAssignButton(editor).setEnabled(holder != null && holder.getKeyStroke() != null);
    KeymapEditor.ActionHolder theaction = (KeymapEditor.ActionHolder) KeymapEditor.getActionTable(editor).getModel().getValueAt(row, 0);
    if (theaction.getAction() instanceof KeymapEditor.HeaderAction) {
      KeymapEditor.getDescriptionArea(editor).setText("");
      KeymapEditor.getAddButton(editor).setEnabled(false);
    }
    else {
      String description = (String) theaction.getAction().getValue("LongDescription");
      // An action with no long description gets empty text, so the previous row's description is
      // not left showing.
      if (description != null) {
        KeymapEditor.getDescriptionArea(editor).setText(description);
      }
      else {
        KeymapEditor.getDescriptionArea(editor).setText("");
      }
      KeymapEditor.getAddButton(editor).setEnabled(true);
    }
  }

}
