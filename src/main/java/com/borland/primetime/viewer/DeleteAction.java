/*
 * Action that forwards delete-selection to the shared editor action. It is enabled only while the
 * target view's editor is editable and holds a non-empty selection.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorActions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.text.JTextComponent;

class DeleteAction extends UpdateAction {
  DeleteAction(String text, char mnemonic, String shortDesc, Icon icon) {
    super(text, mnemonic, shortDesc, icon);
  }

  public void actionPerformed(ActionEvent e) {
    EditorActions.ACTION_DeleteSelection.actionPerformed(e);
  }

  public void update(Object target) {
    TextView view = TextView.getTextView(target);
    if (view != null) {
      JTextComponent editor = view.getEditor();
      // An equal start and end mean there is no selection: a bare caret at offset 12 gives 12 ==
      // 12 and disables the action.
      setEnabled(editor.getSelectionStart() != editor.getSelectionEnd());
      if (!editor.isEditable())
        setEnabled(false);
    } else {
      // A target with no text view leaves the action disabled.
      setEnabled(false);
    }
  }

}
