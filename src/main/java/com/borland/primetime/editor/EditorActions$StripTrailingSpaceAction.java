package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Segment;

/**
 * Removes trailing spaces and tabs from every line, as one undo group.
 */
public class EditorActions$StripTrailingSpaceAction extends EditorAction {
  public void actionPerformed(ActionEvent actionEvent) {
    EditorPane editorPane = getEditorTarget(actionEvent);
    boolean undoGroupStarted = false;

    if (editorPane != null) {
      // Do nothing if this editor pane is immutable or disabled
      if (!editorPane.isEditable() || !editorPane.isEnabled()) {
        return;
      }

      try {
        Document doc = editorPane.getDocument();
        Element lineMap = doc.getDefaultRootElement();
        int elementCount = lineMap.getElementCount();
        Element currentLine;
        Segment segment = new Segment();

        for (int i = 0; i < elementCount; i++) {
          currentLine = lineMap.getElement(i);

          int start = currentLine.getStartOffset();
          int end = currentLine.getEndOffset();
          int length = end - start;
          int spotsFound = 0;

          doc.getText(start, length, segment);

          // Count trailing spaces - start search at the char before the newline at end
          for (int j = segment.offset + length - 2; j >= segment.offset; j--) {
            char ch = segment.array[j];

            if (!(ch == ' ' || ch == '\t')) {
              break;
            }

            spotsFound++;
          }

          if (spotsFound > 0) {
            // The group is opened only when something is removed, so a run with no changes records
            // no undo entry. It is closed after the catch, even when an exception occurs.
            if (!undoGroupStarted) {
              editorPane.startUndoGroup();
              undoGroupStarted = true;
            }

            // -1 since the last char of the line is the newline
            doc.remove(end - spotsFound - 1, spotsFound);
          }
        }
      } catch (BadLocationException e) {
        e.printStackTrace();
      }

      if (undoGroupStarted) {
        editorPane.endUndoGroup();
      }
    }
  }

  // Constructor
  public EditorActions$StripTrailingSpaceAction(String s) {
    super(s);

    putValue(LONG_DESCRIPTION, EditorResources.getResourceString(423));
    putValue("ActionGroup", EditorResources.getResourceString(218));
  }
}
