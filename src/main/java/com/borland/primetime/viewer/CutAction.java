/*
 * Cut action that hands the event to the editor's shared cut action and is enabled only for an
 * editable text view with a selection.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorActions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.text.JTextComponent;

class CutAction
  extends UpdateAction
{
  CutAction(String shortText, char mnemonic, String longText, Icon smallIcon)
  {
    super(shortText, mnemonic, longText, smallIcon);
  }
  public void actionPerformed(ActionEvent e){
    EditorActions.ACTION_Cut.actionPerformed(e);
  }

  public void update(Object o){
    TextView view = TextView.getTextView(o);

    if (view != null)
    {
      JTextComponent editor = view.getEditor();
      setEnabled(editor.getSelectionStart() != editor.getSelectionEnd());

      // Cutting removes text, so a read-only editor disables the action even with a selection;
      // this check must come after the selection check, which it overrides.
      if (!editor.isEditable())
      {
        setEnabled(false);
      }
    }
    else
    {
      setEnabled(false);
    }
  }
}
