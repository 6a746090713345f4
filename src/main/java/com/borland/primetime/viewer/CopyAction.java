/*
 * Copy action that hands the event to the editor's shared copy action and is enabled only while a
 * text view has a selection.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorActions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.text.JTextComponent;

class CopyAction
  extends UpdateAction
{
  CopyAction(String shortText, char mnemonic, String longText, Icon smallIcon)
  {
    super(shortText, mnemonic, longText, smallIcon);
  }
  public void actionPerformed(ActionEvent e){
    EditorActions.ACTION_Copy.actionPerformed(e);
  }

  public void update(Object o){
    TextView view = TextView.getTextView(o);
    if (view != null) {
      JTextComponent editor = view.getEditor();
      // Start and end offsets differ only when some text is selected; with no text view the action
      // is disabled.
      setEnabled(editor.getSelectionStart() != editor.getSelectionEnd());
    }
    else
      setEnabled(false);
  }
}
