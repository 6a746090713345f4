package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Segment;

public class EditorActions$ClosingCurlyBraceAction
  extends EditorAction
{
  public void actionPerformed(ActionEvent event)
  {
    try
    {
      int modifiers = event.getModifiers();
      // With Alt, Ctrl or Meta held (ActionEvent ALT_MASK, CTRL_MASK, META_MASK), nothing is
      // typed.
      if (((modifiers & 0x8) != 0) || ((modifiers & 0x2) != 0) || ((modifiers & 0x4) != 0)) {
        return;
      }
      if (EditorManager.isBooleanOptionValue("alignClosingCurlyBrace"))
      {
        EditorPane editor = getEditorTarget(event);
        if ((editor != null) && (editor.isEditable()))
        {
          Document document = editor.getDocument();
          int position = editor.getCaretPosition();
          Element root = document.getDefaultRootElement();
          int lineIndex = root.getElementIndex(position);
          Element line = root.getElement(lineIndex);
          int lineStart = line.getStartOffset();
          // Only the text before the caret on this line is tested for blankness.
          int end = Math.min(position, document.getLength());
          Segment segment = new Segment();
          document.getText(lineStart, end - lineStart, segment);
          // only realign when the brace is typed on an otherwise blank line
          if (TextUtilities.isBlankLine(segment.array, segment.offset, segment.count))
          {
            int openBrace = EditorActions.findMatchingBracket(position, false, document, '}', '{');
            if (openBrace != -1)
            {
              lineIndex = root.getElementIndex(openBrace);
              Element braceLine = root.getElement(lineIndex);
              int braceLineStart = braceLine.getStartOffset();
              int braceLineEnd = Math.min(openBrace, braceLine.getEndOffset());
              document.getText(braceLineStart, braceLineEnd - braceLineStart, segment);
              // if the opening brace follows a ')', take the indentation from the line of the matching '('
              int index = segment.offset + segment.count - 1;
              while (index > segment.offset)
              {
                // Decremented in step with index, so it stays the document offset of the character
                // being examined, which is where the parenthesis search starts.
                braceLineEnd--;
                char c = segment.array[index];
                if (c == ')')
                {
                  int openParen = EditorActions.findMatchingBracket(braceLineEnd, false, document, ')', '(');
                  if (openParen == -1) {
                    break;
                  }
                  lineIndex = root.getElementIndex(openParen);
                  braceLine = root.getElement(lineIndex);
                  int parenLineStart = braceLine.getStartOffset();
                  int parenLineEnd = Math.min(openParen, braceLine.getEndOffset());
                  document.getText(parenLineStart, parenLineEnd - parenLineStart, segment);
                  
                  break;
                }
                if (!Character.isWhitespace(c)) {
                  break;
                }
                index--;
              }
              // The indent is the count of leading whitespace characters on the brace line, or on
              // the '(' line; tabs count as one each and are copied unchanged.
              int indent = 0;
              int offset = segment.offset;
              while (offset < segment.offset + segment.count)
              {
                if (!Character.isWhitespace(segment.array[offset])) {
                  break;
                }
                indent++;
                
                offset++;
              }
              String text = new String(segment.array, segment.offset, indent) + "}";
              editor.startUndoGroup();
              // The blank prefix up to the caret is replaced by that indentation plus the brace,
              // as one undo step.
              document.remove(lineStart, position - lineStart);
              document.insertString(lineStart, text, null);
              editor.endUndoGroup();
              return;
            }
          }
        }
      }
      // Reached when the option is off, the line has text before the caret, or no matching '{'
      // exists: the brace is then typed normally.
      EditorActions.ACTION_DefaultKeyTyped.actionPerformed(event);
      return;
    }
    catch (Exception e)
    {
      // Any failure is printed and the key is dropped.
      e.printStackTrace();
    }
  }
  
  public EditorActions$ClosingCurlyBraceAction(String name)
  {
    super(name);
    putValue("LongDescription", ResourceMessages.getMessage(204));
    putValue("ActionGroup", ResourceMessages.getMessage(309));
  }
}
