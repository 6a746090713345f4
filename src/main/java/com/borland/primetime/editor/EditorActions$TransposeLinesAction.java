package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;

public class EditorActions$TransposeLinesAction
  extends EditorAction
{
  /**
   * Moves the caret's line above the previous one. On the first line, the second line moves up
   * instead.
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
      int caretPosition = editorPane.getCaretPosition();
      Element root = document.getDefaultRootElement();
      int lineIndex = root.getElementIndex(caretPosition);
      // A one-line document has nothing to swap.
      if (root.getElementCount() <= 1) {
        return;
      }
      editorPane.startUndoGroup();
      
      Element movedLine = root.getElement(lineIndex > 0 ? lineIndex : lineIndex + 1);
      Element previousLine = root.getElement(lineIndex > 0 ? lineIndex - 1 : lineIndex);
      int start = movedLine.getStartOffset();
      // The last line's end offset counts an implicit newline past getLength, so it is clamped.
      int end = Math.min(movedLine.getEndOffset(), document.getLength());
      int insertOffset = previousLine.getStartOffset();
      String text = document.getText(start, end - start);
      document.remove(start, end - start);
      // Only the last line lacks a newline. One is added so the moved text forms a full line, and
      // end grows by one to match.
      if (!text.endsWith("\n"))
      {
        text = String.valueOf(text).concat("\n");
        end++;
      }
      document.insertString(insertOffset, text, null);
      
      // The swapped pair now spans insertOffset to end, so the caret lands after both lines.
      editorPane.setCaretPosition(end);
      editorPane.endUndoGroup();
    }
    catch (BadLocationException e)
    {
      editorPane.getToolkit().beep();
      e.printStackTrace();
    }
  }
  
  public EditorActions$TransposeLinesAction(String name)
  {
    super(name);
    putValue("LongDescription", EditorResources.getResourceString(441));
    putValue("ActionGroup", EditorResources.getResourceString(439));
  }
}
