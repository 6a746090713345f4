package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class EditorActions$TransposeWordsAction
  extends EditorAction
{
  /**
   * Swaps the word at the caret with the next one. When no word follows, it beeps and leaves the
   * caret at the word start.
   */
  public void actionPerformed(ActionEvent event)
  {
    EditorPane editorPane = getEditorTarget(event);
    if ((editorPane == null) || (!editorPane.isEditable())) {
      return;
    }
    try
    {
      Document document = editorPane.getDocument();
      int firstStart = TextUtilities.getWordStart(editorPane, editorPane.getCaretPosition());
      int firstEnd = TextUtilities.getWordEnd(editorPane, firstStart);
      int secondEnd = TextUtilities.getWordEnd(editorPane, firstEnd);
      int secondStart = TextUtilities.getWordStart(editorPane, secondEnd);
      // Equal starts mean no second word exists after the first.
      if (secondStart == firstStart)
      {
        editorPane.setCaretPosition(firstStart);
        editorPane.getToolkit().beep();
        return;
      }
      editorPane.startUndoGroup();
      
      String firstWord = document.getText(firstStart, firstEnd - firstStart);
      String secondWord = document.getText(secondStart, secondEnd - secondStart);
      
      // replace the later word first so the earlier offsets stay valid
      document.remove(secondStart, secondEnd - secondStart);
      document.insertString(secondStart, firstWord, null);
      document.remove(firstStart, firstEnd - firstStart);
      document.insertString(firstStart, secondWord, null);
      
      // The swap keeps the pair's total length, so secondEnd still marks the end of both words.
      editorPane.setCaretPosition(secondEnd);
      editorPane.endUndoGroup();
    }
    catch (BadLocationException e)
    {
      e.printStackTrace();
    }
  }
  
  public EditorActions$TransposeWordsAction(String name)
  {
    super(name);
    putValue("LongDescription", EditorResources.getResourceString(442));
    putValue("ActionGroup", EditorResources.getResourceString(439));
  }
}
