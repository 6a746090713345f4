package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextUtilities;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Position;

/**
 * Off a blank line, removes the run of blank lines right below it. On a lone blank line, removes
 * it. Inside a run of blank lines, keeps only the caret's line.
 */
public class EmacsActions$DeleteBlankLinesAction extends EmacsAction {
  public void actionPerformed(ActionEvent evt) {
    EditorPane target = getEditorTarget(evt);
    if (target != null && target.isEditable()) {
      try {
        int p0, p1;
        Document doc = target.getDocument();
        Element map = doc.getDefaultRootElement();
        int pos = target.getCaretPosition();

        int lines = map.getElementCount();
        int lineIndex = map.getElementIndex(pos);
        Element lineElem = map.getElement(lineIndex);

        if (!TextUtilities.isBlankLine(target, lineElem)) { // not in blank line
          if (lineIndex+1 < lines) {
            lineElem = map.getElement(lineIndex+1);
            if (TextUtilities.isBlankLine(target, lineElem)) { // next line blank
              p0 = lineElem.getStartOffset();
              // Clamped to the document length because the last line's end offset is one past that
              // length.
              p1 = Math.min(lineElem.getEndOffset(), doc.getLength());
              lineIndex++;
              // Extends p1 across each following blank line, stopping at the first line that has
              // text.
              while (lineIndex < lines) {
                lineElem = map.getElement(lineIndex++);
                if (TextUtilities.isBlankLine(target, lineElem)) {
                  p1 = Math.min(lineElem.getEndOffset(), doc.getLength());
                  continue;
                }
                else {
                  break;
                }
              }
              target.startUndoGroup();
              doc.remove(p0, p1 - p0);
              // Text after the caret was removed, so the old caret offset is still valid.
              target.setCaretPosition(pos);
              target.endUndoGroup();
            }
          }

          return;
        }

        int index0 = lineIndex-1;
        int index1 = lineIndex+1;
        // The index moves past the line it read, so the loops below carry on with the next line
        // out.
        Element prevLine = (index0 >= 0) ? map.getElement(index0--) : null;
        Element nextLine = (index1 < lines) ? map.getElement(index1++) : null;
        boolean prevLineBlank = prevLine != null &&
            TextUtilities.isBlankLine(target, prevLine);
        boolean nextLineBlank = nextLine != null &&
            TextUtilities.isBlankLine(target, nextLine);

        if (!prevLineBlank && !nextLineBlank) { // one blank line
          p0 = lineElem.getStartOffset();
          p1 = Math.min(lineElem.getEndOffset(), doc.getLength());
          target.startUndoGroup();
          doc.remove(p0, p1 - p0);
          target.endUndoGroup();
        }
        else { // multiple blank lines
          // note cursor position for future
          Position where = target.getDocument().createPosition(lineElem.getStartOffset());
          target.startUndoGroup();
          // Lines below are removed first so that the offsets of the lines above stay valid for
          // the second removal.
          if (nextLineBlank) {
            p0 = nextLine.getStartOffset();
            p1 = Math.min(nextLine.getEndOffset(), doc.getLength());
            while (index1 < lines) {
              Element lElem = map.getElement(index1++);
              if (TextUtilities.isBlankLine(target, lElem)) {
                p1 = Math.min(lElem.getEndOffset(), doc.getLength());
                continue;
              }
              else {
                break;
              }
            }
            doc.remove(p0, p1 - p0); // remove next region
          }
          if (prevLineBlank) { // remove preceding blank lines
            p0 = prevLine.getStartOffset();
            // Stops at the start of the caret's line, so that line survives.
            p1 = prevLine.getEndOffset();
            while (index0 >= 0) {
              Element lElem = map.getElement(index0--);
              if (TextUtilities.isBlankLine(target, lElem)) {
                p0 = lElem.getStartOffset();
                continue;
              }
              else {
                break;
              }
            }
            doc.remove(p0, p1 - p0);
          }

          target.setCaretPosition(where.getOffset());
          target.endUndoGroup();
        }
      } catch (BadLocationException badLoc) {
        target.getToolkit().beep();
      }
    }
  }

  public EmacsActions$DeleteBlankLinesAction(String name) {
    super(name);
    putValue("LongDescription", PageTabs.getString(36));
    putValue("ActionGroup", PageTabs.getString(56));
  }
}
