/*
 * Undo action that hands the event to the editor's shared undo action. It is enabled only when the
 * current text view's editor can undo, and disabled when there is no text view.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorActions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class UndoAction
  extends UpdateAction
{
  UndoAction(String shortText, char mnemonic, String longText, Icon smallIcon)
  {
    super(shortText, mnemonic, longText, smallIcon);
  }
  public void actionPerformed(ActionEvent e){
    EditorActions.ACTION_Undo.actionPerformed(e);
  }
  public void update(Object o){
    TextView view = TextView.getTextView(o);
    if (view != null)
      setEnabled(view.getEditor().canUndo());
    else
      setEnabled(false);
  }
}
