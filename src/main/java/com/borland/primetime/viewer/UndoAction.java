package com.borland.primetime.viewer;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorActions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Undo command that hands the work to the shared editor action; enabled while the editor has
 * something to undo.
 */
class UndoAction
  extends UpdateAction
{
  UndoAction(String paramString1, char paramChar, String paramString2, Icon paramIcon)
  {
    super(paramString1, paramChar, paramString2, paramIcon);
  }
  public void actionPerformed(ActionEvent e){
    EditorActions.ACTION_Undo.actionPerformed(e);
  }
  public void update(Object o){
    TextView textview = TextView.getTextView(o);
    if (textview != null)
      setEnabled(textview.getEditor().canUndo());
    else
      setEnabled(false);
  }
}
