package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Segment;

/**
 * Tab key handling: indents a block, aligns to words on the line above, or moves to the next block
 * stop.
 */
public class EditorActions$TabKeyAction extends EditorAction {
  public void actionPerformed(ActionEvent actionEvent) {
    EditorPane editorPane = getEditorTarget(actionEvent);

    if (editorPane != null) {
      try {
        Caret caret = editorPane.getCaret();

        // Indent the whole block if the selection spans several lines or is a modal selection in mode 1
        if (caret.getDot() != caret.getMark()) {
          boolean doIndentBlock = false;
          Element lineMap = editorPane.getDocument().getDefaultRootElement();

          if (lineMap.getElementIndex(caret.getDot()) !=
              lineMap.getElementIndex(caret.getMark())) {
            doIndentBlock = true;
          } else {
            ModalKeymap$ModeStateInfo info = editorPane.getKeymapStateInfo();

            if (info != null && info.hasModalSelection) {
              if (info.getMode()==1)
                doIndentBlock = true;
            }
          }

          if (doIndentBlock) {
            new EditorActions$IndentBlockAction(EditorActionNames.indentBlockAction).actionPerformed(actionEvent);
            return;
          }
        }

        // Insertion happens at the selection start; a single-line selection is replaced.
        int p0 = editorPane.getSelectionStart();
        Document doc = editorPane.getDocument();
        Element lineMap = doc.getDefaultRootElement();
        int lineIndex = lineMap.getElementIndex(p0);
        Element currentLine = lineMap.getElement(lineIndex);
        int start = currentLine.getStartOffset();
        int end = currentLine.getEndOffset();
        int tabSize = EditorManager.getTabSize();
        int blockSize = EditorManager.getBlockIndent();
        Segment segment = new Segment();

        doc.getText(start, end - start, segment);

        int spot = TextUtilities.getTabbedTextPosition(segment, tabSize, p0 - start);
        int newSpot = -1;

        // Check to see if we only have whitespace from start of line to spot we wish
        // to insert the tab
        boolean newSpaces = true;

        // newSpaces is true when only whitespace precedes the insertion point, which allows the
        // indent to be rebuilt with tabs.
        for (int i = 0; i < p0 - start; i++) {
          char ch = segment.array[segment.offset + i];

          if (!((ch == ' ') || (ch == '\t'))) {
            newSpaces = false;
            break;
          }
        }

        // Smart Tabs
        if (EditorManager.isBooleanOptionValue("smartTabs")) {
          // Work backward from current line, find the first line
          // which has non-whitespace text, and tab to the start of the
          // first word that follows our spot on that line
          for (int j = lineIndex - 1; j >= 0; j--) {
            Element thisLine = lineMap.getElement(j);
            int lineStart = thisLine.getStartOffset();
            doc.getText(lineStart, thisLine.getEndOffset() - lineStart, segment);

            // Skip the line if it is blank
            boolean isBlank = TextUtilities.isBlankLine(segment.array, segment.offset, segment.count);

            if (isBlank) {
              continue;
            }

            boolean exceeds = false;
            int column = 0; // Keep track of how many columns we've seen

            for (int i = segment.offset;
                     i < segment.offset + segment.count;
                     i++) {
              char ch = segment.array[i];

              if (column >= spot) {
                if (exceeds) { // If we have passed the exceeds point
                  if (!Character.isWhitespace(ch)) {
                    newSpot = column - spot;
                    break; // Then we have found out new spot
                  }
                } else if (Character.isWhitespace(ch)) {
                  exceeds = true; // Indicate that we have passed the spot
                }
              }

              if (ch=='\t') {
                column += tabSize - (column % tabSize);
              } else {
                column++;
              }
            }

            break;
          }
        }

        if (newSpot == -1) {
          // Falls back to the next block stop: spot 5 with blockSize 4 gives 3.
          newSpot = blockSize - (spot % blockSize);
        }

        // Read only
        if (!editorPane.isEditable()) { // Don't want to insert any spaces if were in read only doc
          // Move the caret past as if we did
          editorPane.setCaretPosition(editorPane.getCaretPosition() + newSpot);
        }
        // Insert a block of blank spaces, tabs, or a combination of the two
        else if (newSpaces && EditorManager.isBooleanOptionValue("useTabChar")) {
          // The new indent is inserted at p0 before the old whitespace is removed, because
          // removing first would shift p0.
          spot += newSpot;
          newSpot = (spot / tabSize) + (spot % tabSize);

          char[] chars = new char[newSpot];

          for (int i = 0; i < newSpot; i++) {
            chars[i] = (i < (spot / tabSize)) ? '\t' : ' ';
          }

          editorPane.startUndoGroup();
          editorPane.replaceSelection(new String(chars, 0, newSpot));
          doc.remove(start, p0 - start);
          editorPane.endUndoGroup();
        } else {
          // Create a block of spaces, equal to newSpot
          char[] chars = new char[newSpot];

          for (int i = 0; i < newSpot; i++) {
            chars[i] = ' ';
          }

          editorPane.replaceSelection(new String(chars, 0, newSpot));
        }
      } catch (BadLocationException e) {
        // Only reports the failure; the text is left as it is.
        System.err.println("BadLocationException: p0: " + editorPane.getCaretPosition() + ", length: " + editorPane.getText().length());
      }
    }
  }

  // Constructor
  public EditorActions$TabKeyAction(String s) {
    super(s);

    putValue(LONG_DESCRIPTION, EditorResources.getResourceString(428));
    putValue("ActionGroup", EditorResources.getResourceString(427));
  }
}
