package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.Caret;
import javax.swing.text.Element;
import javax.swing.text.Segment;

/**
 * Backspace that, when only spaces and tabs precede the caret, deletes back to the previous block
 * indent stop, but never to a column left of the indent of the nearest non-blank line above.
 */
public class EditorActions$SmartBackspaceAction extends EditorAction {
  public void actionPerformed(ActionEvent actionEvent) {
    EditorPane editorPane = getEditorTarget(actionEvent);

    if (editorPane != null) {
      // Do nothing if this editor pane is immutable or disabled
      if (!editorPane.isEditable() || !editorPane.isEnabled()) {
        return;
      }

      try {
        Caret caret = editorPane.getCaret();

        if (caret.getDot() != caret.getMark()) {
          // If there is a selection, just delete it
          editorPane.replaceSelection(null);
          return;
        }

        EditorDocument doc = (EditorDocument) editorPane.getDocument();
        Element lineMap = doc.getDefaultRootElement();
        int insertPoint = editorPane.getCaretPosition();
        int lineIndex = lineMap.getElementIndex(insertPoint);
        Element currentLine = lineMap.getElement(lineIndex);
        Segment segment = new Segment();
        int start = currentLine.getStartOffset();
        int end = currentLine.getEndOffset();
        int length = end - start;

        doc.getText(start, length, segment);

        // At column 0 the line joins the previous one; at offset 0 of the document nothing
        // happens.
        if (insertPoint == start) {
          // If caret is at beginning of line, delete previous char
          if (insertPoint > 0) {
            editorPane.deletePrevChar();
          }
        } else {
          // Check to see if we only have spaces and tabs between the
          // start of the line and the caret; if not, just delete the
          // previous char
          int i;
          // Bounds the scan to the characters left of the caret, in segment array coordinates.
          int maxIdx = segment.offset + (insertPoint - start);
          boolean sawTab = false;

          for (i = segment.offset; i < maxIdx; i++) {
            char ch = segment.array[i];

            if (ch == ' ' || ch == '\t') {
              if (ch == '\t') {
                sawTab = true;
              }
            } else {
              editorPane.deletePrevChar();
              return;
            }
          }

          // There are only tabs and spaces between the beginning of the
          // line and the caret; we delete back to the appropriate block
          // indent position

          int blockIndent = EditorManager.getBlockIndent();
          int tabSize = EditorManager.getTabSize();
          // spot is the caret column as measured by getTabbedTextPosition with the current tab
          // size.
          int spot = TextUtilities.getTabbedTextPosition(segment, tabSize, insertPoint - start);
          int extra = spot % blockIndent;
          // Steps back to the previous block stop. With blockIndent 4: spot 6 gives 4, spot 8
          // gives 4, spot 0 stays 0. A block indent of 0 throws here, and the catch below leaves
          // the text unchanged.
          int newSpot = (extra != 0) ? (spot - extra) : ((spot == 0) ? spot : (spot - blockIndent));
          int lineIndentAmount = -1;

          // Don't go back past the indent of the previous non-blank line
          for (lineIndex--; lineIndex >= 0; lineIndex--) {
            currentLine = lineMap.getElement(lineIndex);
            int lineStart = currentLine.getStartOffset();
            end = currentLine.getEndOffset();
            length = end - lineStart;
            doc.getText(lineStart, length, segment);
            maxIdx = segment.offset + segment.count;

            for (i = segment.offset; i < maxIdx; i++) {
              char ch = segment.array[i];

              if (ch != ' ' && ch != '\t' && ch != '\n') {
                // We found a line with some non-whitespace text
                lineIndentAmount = i - segment.offset;
                break;
              }
            }

            if (lineIndentAmount != -1) {
              break;
            }
          }

          // An indent of 0 needs no conversion, since it is already column 0.
          if (lineIndentAmount > 0) {
            lineIndentAmount = TextUtilities.getTabbedTextPosition(segment, tabSize, lineIndentAmount);
          }

          if (lineIndentAmount != -1) {
            newSpot = Math.min(newSpot, lineIndentAmount);
          }

          // If sawTab is true, replace the whole indent with the correct
          // mix of tabs and spaces depending upon the current tab
          // preferences; otherwise, just delete back to the new position

          if (sawTab) {
            // Tabs before the caret mean character offsets don't match columns, so the whole
            // indent is rebuilt. With tabSize 4 and newSpot 6 this is one tab and two spaces.
            char[] chars = new char[newSpot];
            int charIndex = 0;

            if (EditorManager.isBooleanOptionValue("useTabChar")) {
              // Insert a mix of tabs and spaces
              int tabs = newSpot / tabSize;

              for (i = 0; i < tabs; i++) {
                chars[charIndex++] = '\t';
              }

              int spaces = newSpot % tabSize;

              for (i = 0; i < spaces; i++) {
                chars[charIndex++] = ' ';
              }
            } else {
              // Insert just spaces
              for (i = 0; i < newSpot; i++) {
                chars[charIndex++] = ' ';
              }
            }

            // Removal and reinsertion go into separate undo segments of different kinds.
            editorPane.startUndoSegment(2);
            doc.remove(start, insertPoint - start);
            editorPane.endUndoSegment();

            // newSpot 0 means the indent is just removed.
            if (charIndex > 0) {
              editorPane.startUndoSegment(1);
              doc.insertString(start, new String(chars,
                      0, charIndex), null);
              editorPane.endUndoSegment();
            }
            return;
          } // if (sawTab)

          editorPane.startUndoSegment(2);
          // Without tabs each character is one column, so start + newSpot is the offset of the new
          // column. Caret at column 6 with newSpot 4 removes two spaces.
          doc.remove(start + newSpot, insertPoint - (start + newSpot));
          editorPane.endUndoSegment();
        } // if (insertPoint == start) ... else
      } catch (Exception e) {
        // Any failure, including a document that is not an EditorDocument, is printed and the text
        // left as it is.
        e.printStackTrace();
      }
    } // if (editorPane != null)
  }

  // Constructor
  public EditorActions$SmartBackspaceAction(String s) {
    super(s);

    putValue(LONG_DESCRIPTION, EditorResources.getResourceString(410));
    putValue("ActionGroup", EditorResources.getResourceString(218));
  }
}
