package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.Caret;
import javax.swing.text.Element;
import javax.swing.text.Segment;

/**
 * Enter key handling: inserts a line break followed by a computed indent, and continues or closes
 * block comments.
 */
public class EditorActions$SmartIndentAction extends EditorAction {
  public void actionPerformed(ActionEvent actionEvent) {
    EditorPane editorPane = getEditorTarget(actionEvent);

    if (editorPane != null) {
      // Do nothing if this editor pane is immutable or disabled
      if (!editorPane.isEditable() || !editorPane.isEnabled()) {
        return;
      }

      try {
        EditorDocument doc = (EditorDocument) editorPane.getDocument();
        Element lineMap = doc.getDefaultRootElement();
        Caret caret = editorPane.getCaret();
        int tabSize = EditorManager.getTabSize();
        int blockSize = EditorManager.getBlockIndent();
        boolean selection = (caret.getDot() != caret.getMark());
        int insertPoint = editorPane.getCaretPosition();
        int lineIndex = lineMap.getElementIndex(insertPoint);
        Element currentLine = lineMap.getElement(lineIndex);

        // In overwrite mode no text changes; on the last line the caret doesn't move.
        if (!EditorManager.isInsertMode()) {
          // Outside insert mode, just move to the start of the next line
          if (lineIndex < (lineMap.getElementCount() - 1))  {
            editorPane.setCaretPosition(
              lineMap.getElement(lineIndex + 1).getStartOffset());
          }
          return;
        }

        // With smart indent off this is a plain newline that replaces any selection.
        if (!EditorManager.isBooleanOptionValue("smartIndent")) {
          editorPane.replaceSelection("\n");
          return;
        }

        Segment segment = new Segment();
        int start = currentLine.getStartOffset();
        int end = currentLine.getEndOffset();
        boolean isBlockComment = false;
        int newCaretSpot = -1;
        int spot = -1;

        doc.getText(start, end - start, segment);

        if (insertPoint == start) {
          // If caret is at beginning of line, check for already existing indent
          char firstChar = segment.array[segment.offset];

          // The existing indent moves down with the text, so no extra indent is added.
          if (firstChar == ' ' || firstChar == '\t') {
            // If there already is an indent, just insert a line break
            if (selection) {
              editorPane.replaceSelection("\n");
            } else {
              editorPane.insertChar("\n");
            }
            return;
          }

          // Working backwards from current line, find the first line
          // which has non-whitespace text, and measure how far it's indented

          for (int l = lineIndex - 1; l >= 0; l--) {
            Element thisLine = lineMap.getElement(l);
            start = thisLine.getStartOffset();
            end = thisLine.getEndOffset();
            doc.getText(start, end - start, segment);

            int column = 0;

            for (int i = segment.offset;
                i < segment.offset + segment.count; i++) {
              char ch = segment.array[i];

              if (ch != ' ' && ch != '\t' && ch != '\n') {
                // We found a line with some non-whitespace text
                spot = column;
                break;
              }

              if (ch == '\t') {
                // Advances to the next tab stop: column 5 with tabSize 4 becomes 8.
                column += tabSize - (column % tabSize);
              } else {
                column++;
              }
            }

            if (spot != -1) {
              break;
            }
          }
        } else {
          // Measure the indent of the current line up to the caret

          int column = 0;

          for (int i = segment.offset; i < segment.offset + insertPoint - start; i++) {
            char ch = segment.array[i];

            // The continuation line is aligned with the '*' or '/' that starts the text.
            if (ch == '*' || ch == '/') {
              // Possibly inside a comment
              isBlockComment = true;
              spot = column;
              break;
            }

            if (ch != ' ' && ch != '\t') {
              spot = column;
              break;
            }

            if (ch == '\t') {
              column += tabSize - (column % tabSize);
            } else {
              column++;
            }
          }

          // Check to see if we are just after a '{' block opener;
          // if so, indent to the next block level

          if (EditorManager.isBooleanOptionValue("indentAfterBrace")) {
            // Scans left from the character just before the caret.
            for (int i = segment.offset + insertPoint - start - 1; i >= segment.offset; i--) {
              char ch = segment.array[i];

              if (ch == '}') {
                // A close brace comes after the last open brace
                break;
              }

              if (ch == '{') {
                if (spot == -1) {
                  spot = blockSize;
                } else {
                  // Rounds up to the next block level: with blockSize 4, spot 5 becomes 8 and spot
                  // 4 becomes 8.
                  spot += blockSize - (spot % blockSize);
                }

                break;
              }
            }
          } // if indentAfterBrace == true

          // Only whitespace before the caret: keep the caret's column
          if (spot == -1) {
            spot = column;
          }
        } // if insertPoint == start, else

        String lineBreak = "\n";

        // Follow the line break with the indent

        if (spot > 0) {
          char[] chars;

          if (EditorManager.isBooleanOptionValue("useTabChar")) {
            // Calculate the number of tabs and spaces to insert
            chars = new char[(spot / tabSize) + (spot % tabSize)];

            for (int i = 0; i < chars.length; i++) {
              chars[i] = (i < (spot / tabSize)) ? '\t' : ' ';
            }
          } else {
            // Just append a block full of spaces
            chars = new char[spot];

            for (int i = 0; i < spot; i++) {
              chars[i] = ' ';
            }
          }

          lineBreak += new String(chars);
        }

        // Line break and indent, repeated around an inserted comment end
        String indentString = new String(lineBreak);

        // From here on, spot counts the line break character as well; the prefix width computed
        // further down depends on this.
        spot++; // Need to add position of line break char

        if (isBlockComment) {
          char prevChar = '\0';
          boolean foundDoubleStar = false;
          boolean needEndComment = false;

          // Scan the current line backwards from the caret for the start
          // or the end of a comment
          for (int i = segment.offset + insertPoint - start - 1; i >= segment.offset; i--) {
            char ch = segment.array[i];

            if (ch == '/') {
              if (foundDoubleStar) {
                // We found a "/**", so continue it with " *", aligned
                // with the text following it
                int idx = i + 3;
                int column = idx;
                boolean textFound = false;

                for (; idx < segment.offset + insertPoint - start; idx++) {
                  char ch2 = segment.array[idx];

                  if (ch2 == '\t') {
                    column += tabSize - (column % tabSize);
                  } else {
                    if (ch2 != ' ') {
                      textFound = true;
                      break;
                    }

                    column++;
                  }
                }

                char[] commentPrefix;

                if (textFound) {
                  commentPrefix = new char[3 + (column - (i + 3))];
                } else {
                  commentPrefix = new char[3];
                }

                commentPrefix[0] = ' ';
                commentPrefix[1] = '*';

                for (int j = 2; j < commentPrefix.length; j++) {
                  commentPrefix[j] = ' ';
                }

                lineBreak += new String(commentPrefix);
                isBlockComment = false;
                // A doc comment opened on this line may still need a closer.
                needEndComment = true;
                break;
              }

              if (prevChar == '*') {
                // A "/*" opener
                isBlockComment = false;
                break;
              }

              prevChar = ch;
              foundDoubleStar = false;
            } else if (ch == '*') {
              if (prevChar == '*') {
                foundDoubleStar = true;
              } else {
                if (prevChar == '/') {
                  // A "*/" closer
                  isBlockComment = false;
                  break;
                }

                prevChar = ch;
                foundDoubleStar = false;
              }
            } else {
              prevChar = ch;
              foundDoubleStar = false;
            }
          }

          // Check whether only whitespace follows the caret on the current line
          boolean isEndOfCurrentLine = true;

          // Stops before the line's trailing line break; end still belongs to the current line
          // here.
          for (int i = insertPoint - start; i < end - start - 1; i++) {
            char ch = segment.array[segment.offset + i];

            if (ch != ' ' && ch != '\t') {
              isEndOfCurrentLine = false;
              break;
            }
          }

          if (needEndComment) {
            // Search forward from the caret: a "*/" means the comment is
            // already closed; a "/*" or the end of the document means a
            // closing "*/" has to be added
            for (int l = lineIndex; l < lineMap.getElementCount(); l++) {
              char lastChar = '\0';

              if (l != lineIndex) {
                // Fetch the next line
                Element thisLine = lineMap.getElement(l);
                start = thisLine.getStartOffset();
                doc.getText(start, thisLine.getEndOffset() - start, segment);
              }

              for (int i = segment.offset + (l != lineIndex ? 0 : insertPoint - start);
                  i < segment.offset + segment.count; i++) {
                char ch = segment.array[i];

                if (ch == '/') {
                  if (lastChar == '*') {
                    needEndComment = false;
                    break;
                  }

                  lastChar = ch;
                } else if (ch == '*') {
                  if (lastChar == '/') {
                    // The caret ends after the " * " continuation, before the inserted closer.
                    newCaretSpot = insertPoint + lineBreak.length();
                    lineBreak += indentString + " */" + (isEndOfCurrentLine ? "" : indentString);
                    needEndComment = false;
                    break;
                  }

                  lastChar = ch;
                } else {
                  lastChar = ch;
                }
              }

              if (!needEndComment) {
                break;
              }

              // Reached the last line with no closer found.
              if (l == lineMap.getElementCount() - 1) {
                // We're at the end of the document, so close the comment
                newCaretSpot = insertPoint + lineBreak.length();
                lineBreak += indentString + " */" + (isEndOfCurrentLine ? "" : indentString);
                break;
              }
            }
          } // if (needEndComment)

          // The line starts with '*' or '/' but has no opener or closer before the caret, so the
          // earlier lines decide whether this is inside a comment.
          if (isBlockComment) {
            // Search backwards through the preceding lines for the
            // start or the end of a comment
            for (int l = lineIndex - 1; l >= 0; l--) {
              char lastChar = '\0';
              boolean doubleStar = false;
              Element thisLine = lineMap.getElement(l);
              int lineStart = thisLine.getStartOffset();
              doc.getText(lineStart, thisLine.getEndOffset() - lineStart, segment);

              for (int i = segment.offset + segment.count - 1; i >= segment.offset; i--) {
                char ch = segment.array[i];

                if (ch == '/') {
                  if (doubleStar) {
                    // We found a "/**", so continue the comment with "*"
                    int indentation = EditorActions.getIndentation(lineIndex, doc);

                    // A missing indentation (-1) or a width that is not positive falls back to "*
                    // ".
                    if ((indentation != -1) && ((indentation - spot + 1) > 0)) {
                      char[] commentPrefix = new char[indentation - spot + 1];
                      commentPrefix[0] = '*';

                      for (int j = 1; j < commentPrefix.length; j++) {
                        commentPrefix[j] = ' ';
                      }

                      lineBreak += new String(commentPrefix);
                    } else {
                      lineBreak += "* ";
                    }

                    isBlockComment = false;
                    break;
                  }

                  if (lastChar == '*') {
                    // A "/*" opener
                    isBlockComment = false;
                    break;
                  }

                  lastChar = ch;
                  doubleStar = false;
                } else if (ch == '*') {
                  if (lastChar == '*') {
                    doubleStar = true;
                  } else {
                    if (lastChar == '/') {
                      // A "*/" closer
                      isBlockComment = false;
                      break;
                    }

                    lastChar = ch;
                    doubleStar = false;
                  }
                } else {
                  lastChar = ch;
                  doubleStar = false;
                }
              } // for loop searching through current line

              if (!isBlockComment) {
                break;
              }
            }
          } // if (isBlockComment)
        } // if (isBlockComment)

        // Deal with replacing selection case

        if (selection) {
          // With a selection the computed text replaces it, and newCaretSpot is not applied.
          editorPane.replaceSelection(lineBreak);
          return;
        }

        // Insert the line break and indent

        editorPane.startUndoSegment(1);
        // The insertion and the caret move share one undo segment.
        doc.insertString(insertPoint, lineBreak, null);

        if (newCaretSpot != -1) {
          editorPane.setCaretPosition(newCaretSpot);
        }

        editorPane.endUndoSegment();
      } catch (Exception e) {
        e.printStackTrace();
      }
    } // if (editorPane != null)
  }

  // Constructor
  public EditorActions$SmartIndentAction(String s) {
    super(s);

    putValue(LONG_DESCRIPTION, EditorResources.getResourceString(414));
    putValue("ActionGroup", EditorResources.getResourceString(283));
  }
}
