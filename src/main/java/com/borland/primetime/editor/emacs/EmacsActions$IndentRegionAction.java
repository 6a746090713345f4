package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Segment;

/**
 * Indents every line in the region between the caret and the mark. With a selection, it passes the
 * work to the editor's block indent.
 */
public class EmacsActions$IndentRegionAction extends EmacsAction {
  public void actionPerformed(ActionEvent evt) {
    EditorPane target = getEditorTarget(evt);
    if (target != null) {
      if (!target.isEditable() || !target.isEnabled()) {
        return;
      }

      if (target.getSelectionStart() != target.getSelectionEnd()) {
        EditorActions.ACTION_IndentBlock.actionPerformed(evt);
        return;
      }

      // The undo group is opened here, so the early return when caret equals mark below skips
      // endUndoGroup.
      target.startUndoGroup();
      try {
        String indent = null;
        if (!EditorManager.isBooleanOptionValue("useTabChar")) {
          char[] spaces = new char[EditorManager.getBlockIndent()];
          for (int ii = 0; ii < spaces.length; ii++) {
            spaces[ii] = ' ';
          }
          indent = new String(spaces);
        }
        else indent = new String("");
        Document doc = target.getDocument();
        Element map = doc.getDefaultRootElement();
        int caretPos = target.getCaretPosition();
        int emacsMark = getStateInfo(target).getEmacsMark();
        if (caretPos == emacsMark) {
          return;
        }
        int selStart, selEnd;
        if (caretPos < emacsMark) {
          selStart = caretPos;
          selEnd = emacsMark;
        }
        else {
          selStart = emacsMark;
          selEnd = caretPos;
        }
        int firstLine = map.getElementIndex(selStart);
        int lastLine = map.getElementIndex(selEnd);
        // A region ending exactly at a line start leaves that line out.
        if (selEnd == map.getElement(lastLine).getStartOffset()) {
          lastLine--;
        }

        Segment segment = new Segment();
        int bii = EditorManager.getBlockIndent();
        int tsz = EditorManager.getTabSize();
        // Works from the bottom up so that inserts don't shift the offsets of lines not yet
        // reached.
        for (int x = lastLine; x >= firstLine; x--) {
          Element line = map.getElement(x);
          int start = line.getStartOffset();
          if (EditorManager.isBooleanOptionValue("useTabChar")) {
            doc.getText(start, line.getEndOffset() - start, segment);
            int column = 0, firstReal = -1, pos = segment.offset;
            for (; pos < segment.offset + segment.count; pos++) {
              if (x == firstLine && firstReal < 0 && pos-segment.offset >= selStart-start) {
                firstReal = column;
              }
              char ch = segment.array[pos];
              if (ch == '\t') {
                // Advances to the next tab stop. For example, with tab size 4, a tab at column 1
                // moves to column 4.
                column += tsz - column%tsz;
              }
              else if (ch == ' ') {
                column++;
              }
              else {
                break; // no more white
              }
            }
            // rebuild the leading whitespace with tabs first, then spaces
            int dblh = column + bii;
            // For example, column 4, indent 2 and tab size 4 give dblh 6, which becomes 1 tab and
            // 2 spaces, so newSpaces is 3.
            int newSpaces = (dblh / tsz) + dblh%tsz;
            char[] whitespace = new char[newSpaces];
            dblh /= tsz;
            for (int dd = 0; dd < newSpaces; dd++) {
              whitespace[dd] = (dd < dblh) ? '\t' : ' ';
            }
            // The count of whitespace chars scanned, which are all replaced.
            int hgt = pos - segment.offset;
            if (hgt > 0) {
              doc.remove(start, hgt);
            }
            String insText = new String(whitespace);
            doc.insertString(start, insText, null);
          }
          else {
            doc.insertString(start, indent, null);
          }
        }
      } catch (BadLocationException badLoc) {
        target.getToolkit().beep();
      }
      target.endUndoGroup();
    }
  }

  public EmacsActions$IndentRegionAction(String name) {
    super(name);
    putValue("LongDescription", PageTabs.getString(40));
    putValue("ActionGroup", PageTabs.getString(56));
  }
}
