package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;

public class EditorActions$ChangeWordCaseAction
  extends EditorAction
{
  private boolean toUpperCase;
  
  public void actionPerformed(ActionEvent event)
  {
    EditorPane editor = getEditorTarget(event);
    if ((editor == null) || (!editor.isEditable()) || (!editor.isEnabled())) {
      return;
    }
    try
    {
      Caret caret = editor.getCaret();
      int dot = caret.getDot();
      int mark = caret.getMark();
      // Acts on the word before the caret, from its start to its end.
      int wordStart = TextUtilities.getPreviousWord(editor, dot);
      int wordEnd = TextUtilities.getWordEnd(editor, wordStart);
      Document document = editor.getDocument();
      String word = editor.getText(wordStart, wordEnd - wordStart);
      // Removal and reinsertion form one undo group, so a single undo restores the original word.
      editor.startUndoGroup();
      document.remove(wordStart, wordEnd - wordStart);
      String changed = this.toUpperCase ? word.toUpperCase() : word.toLowerCase();
      document.insertString(wordStart, changed, null);
      // The replacement moves the caret, so the original dot and mark offsets are set again,
      // keeping any selection.
      if (dot != mark)
      {
        editor.setCaretPosition(mark);
        editor.moveCaretPosition(dot);
      }
      else
      {
        editor.setCaretPosition(dot);
      }
      editor.endUndoGroup();
    }
    catch (BadLocationException e)
    {
      editor.getToolkit().beep();
    }
  }
  
  public EditorActions$ChangeWordCaseAction(String name, boolean toUpperCase)
  {
    super(name);
    this.toUpperCase = toUpperCase;
    putValue("LongDescription", ResourceMessages.getMessage(198));
    putValue("ActionGroup", ResourceMessages.getMessage(195));
  }
}
