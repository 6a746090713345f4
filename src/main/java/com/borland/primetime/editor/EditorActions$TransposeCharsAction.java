package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Utilities;

public class EditorActions$TransposeCharsAction
  extends EditorAction
{
  /**
   * Inside a line, swaps the characters on either side of the caret and steps past them. At a line
   * end, swaps the two characters before the caret and leaves it in place.
   */
  public void actionPerformed(ActionEvent event)
  {
    EditorPane editorPane = getEditorTarget(event);
    if ((editorPane == null) || (!editorPane.isEditable())) {
      return;
    }
    try
    {
      int caretPosition = editorPane.getCaretPosition();
      Utilities.getRowStart(editorPane, caretPosition);
      int rowEnd = Utilities.getRowEnd(editorPane, caretPosition);
      Document document = editorPane.getDocument();
      // With fewer than two characters before a line end, getText throws and the catch beeps.
      if (caretPosition != rowEnd)
      {
        // At offset 0 there is no character before the caret.
        if (caretPosition > 0)
        {
          char[] chars = document.getText(caretPosition - 1, 2).toCharArray();
          char c = chars[0];
          chars[0] = chars[1];
          chars[1] = c;
          // Remove and insert form one undo group, so a single undo restores the pair.
          editorPane.startUndoGroup();
          document.remove(caretPosition - 1, 2);
          document.insertString(caretPosition - 1, new String(chars), null);
          // For example, "ab|c" with the caret at 2 becomes "acb" with the caret at 3.
          editorPane.setCaretPosition(caretPosition + 1);
          editorPane.endUndoGroup();
        }
        else
        {
          editorPane.getToolkit().beep();
        }
      }
      else
      {
        // at the end of a line, swap the two characters before the caret
        char[] chars = document.getText(caretPosition - 2, 2).toCharArray();
        char c = chars[0];
        chars[0] = chars[1];
        chars[1] = c;
        editorPane.startUndoGroup();
        document.remove(caretPosition - 2, 2);
        document.insertString(caretPosition - 2, new String(chars), null);
        editorPane.setCaretPosition(caretPosition);
        editorPane.endUndoGroup();
      }
    }
    catch (BadLocationException e)
    {
      editorPane.getToolkit().beep();
    }
  }
  
  public EditorActions$TransposeCharsAction(String name)
  {
    super(name);
    putValue("LongDescription", EditorResources.getResourceString(440));
    putValue("ActionGroup", EditorResources.getResourceString(439));
  }
}
