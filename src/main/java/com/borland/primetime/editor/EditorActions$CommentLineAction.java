package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Segment;

/**
 * Toggles a "//" prefix at column 0 on each selected line, or on the caret's line, after which the
 * caret moves down.
 */
public class EditorActions$CommentLineAction
  extends EditorAction
{
  public void actionPerformed(ActionEvent event)
  {
    EditorPane editor = getEditorTarget(event);
    if (editor == null) {
      return;
    }
    if ((!editor.isEditable()) || (!editor.isEnabled())) {
      return;
    }
    // All edits share one undo group, ended after the catch so that a BadLocationException does
    // not leave it open.
    editor.startUndoGroup();
    try
    {
      Document document = editor.getDocument();
      Element root = document.getDefaultRootElement();
      Caret caret = editor.getCaret();
      if (caret.getDot() != caret.getMark())
      {
        int firstLine = root.getElementIndex(editor.getSelectionStart());
        int lastLine = root.getElementIndex(editor.getSelectionEnd());
        int lastLineStart = root.getElement(lastLine).getStartOffset();
        // a selection ending at the start of a line does not include that line
        if (editor.getSelectionEnd() == lastLineStart) {
          // Math.max keeps at least the first line in range.
          lastLine = Math.max(firstLine, lastLine - 1);
        }
        Segment segment = new Segment();
        boolean firstLineCommented = false;
        for (int lineIndex = firstLine; lineIndex <= lastLine; lineIndex++)
        {
          Element line = root.getElement(lineIndex);
          int lineStart = line.getStartOffset();
          int lineLength = line.getEndOffset() - lineStart;
          // The length includes the line's newline, so under 2 means an empty line; it is always
          // commented, and the two-character test below needs a length of at least 2.
          if (lineLength < 2)
          {
            document.insertString(lineStart, "//", null);
            if (lineIndex == firstLine) {
              firstLineCommented = true;
            }
          }
          else
          {
            document.getText(lineStart, lineLength, segment);
            // Only "//" in the first two columns counts as commented; an indented comment gets a
            // second prefix.
            if ((segment.array[segment.offset] == '/') && (segment.array[(segment.offset + 1)] == '/'))
            {
              document.remove(lineStart, 2);
            }
            else
            {
              document.insertString(lineStart, "//", null);
              if (lineIndex == firstLine) {
                firstLineCommented = true;
              }
            }
          }
        }
        // Pulls the selection start back two characters so that the "//" inserted on the first
        // line lies inside the selection.
        if (firstLineCommented)
        {
          int mark = caret.getMark();
          int dot = caret.getDot();
          if (mark < dot)
          {
            editor.setCaretPosition(mark - 2);
            editor.moveCaretPosition(dot);
          }
          else
          {
            editor.moveCaretPosition(dot - 2);
          }
        }
      }
      else
      {
        Element line = root.getElement(root.getElementIndex(caret.getDot()));
        int lineStart = line.getStartOffset();
        int lineLength = line.getEndOffset() - lineStart;
        // Moving down first lets repeated use walk down the file; lineStart was read before the
        // move, so the edit still targets the original line.
        EditorActions.ACTION_Down.actionPerformed(event);
        if (lineLength < 2)
        {
          document.insertString(lineStart, "//", null);
        }
        else
        {
          Segment segment = new Segment();
          document.getText(lineStart, lineLength, segment);
          if ((segment.array[segment.offset] == '/') && (segment.array[(segment.offset + 1)] == '/'))
          {
            document.remove(lineStart, 2);
          }
          else
          {
            document.insertString(lineStart, "//", null);
          }
        }
      }
    }
    catch (BadLocationException e)
    {
      e.printStackTrace();
    }
    editor.endUndoGroup();
  }
  
  public EditorActions$CommentLineAction(String name)
  {
    super(name);
    putValue("LongDescription", ResourceMessages.getMessage(210));
    putValue("ActionGroup", ResourceMessages.getMessage(309));
  }
}
