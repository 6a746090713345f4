/*
 * Redo action that hands the event to the editor's shared redo action. It is enabled only when the
 * current text view's editor can redo, and disabled when there is no text view.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorActions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class RedoAction
  extends UpdateAction
{
  RedoAction(String shortText, char mnemonic, String longText, Icon smallIcon)
  {
    super(shortText, mnemonic, longText, smallIcon);
  }
  public void actionPerformed(ActionEvent e){
    EditorActions.ACTION_Redo.actionPerformed(e);
  }
  public void update(Object o){
    TextView view = TextView.getTextView(o);
    if (view != null)
      setEnabled(view.getEditor().canRedo());
    else
      setEnabled(false);
  }
}
