package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Segment;

/**
 *@see    EditorActions
 */
public class EditorActions$IndentBlockAction extends EditorAction {

    /**
     *  <p>Indents every line of the current selection by the block indent.
     *
     *@param  event  the action event
     */
    public void actionPerformed(ActionEvent event) {
        EditorPane e = getEditorTarget(event);
        if (e == null)
            return;

        int selStart = e.getSelectionStart();
        int selEnd = e.getSelectionEnd();
        // Nothing happens without a selection; a read-only or disabled pane is left untouched.
        if (selStart == selEnd) {
            return;
        }
        if (!e.isEditable() || !e.isEnabled()) {
            return;
        }
        String indentStr = "";
        // All line edits form one undo group, closed after the catch so a BadLocationException
        // still ends it.
        e.startUndoGroup();
        boolean useTabs = EditorManager.isBooleanOptionValue("useTabChar");
        try {
            if (!useTabs) {
                char[] indentChars = new char[EditorManager.getBlockIndent()];
                for (int i = 0; i < indentChars.length; i++)
                    indentChars[i] = ' ';
                indentStr = new String(indentChars);
            }
            else {
                indentStr = new String("");
            }
            Document doc = e.getDocument();
            Element map = doc.getDefaultRootElement();
            Caret caret = e.getCaret();

            int dot = caret.getDot();
            int mark = caret.getMark();

            int start = (dot < mark ? dot : mark);
            int end = (dot > mark ? dot : mark);

            // Line indices of the selection ends. A selection ending at column 0 of a line leaves
            // that line out.
            int startOffset = map.getElementIndex(start);
            int endOffset = map.getElementIndex(end);
            if (end == map.getElement(endOffset).getStartOffset())
                endOffset--;

            Segment seg = new Segment();
            int blockIndent = EditorManager.getBlockIndent();
            int tabSize = EditorManager.getTabSize();
            // Lines are processed last to first, so edits never shift the offsets of lines not yet
            // visited.
            for (int i = endOffset; i >= startOffset; i--) {
                Element line = map.getElement(i);
                int lineStart = line.getStartOffset();
                int lineLen = line.getEndOffset() - lineStart;
                doc.getText(lineStart, lineLen, seg);
                int cols = 0;
                int caretCol = -1;
                int j;
                // Measures leading whitespace in columns. On the first line it also records the
                // column where the selection starts, if that falls inside the whitespace.
                for (j = seg.offset; j < seg.offset + seg.count; j++) {
                    if (i == startOffset &&
                        caretCol < 0 &&
                        j - seg.offset >= start - lineStart)
                        caretCol = cols;

                    char c = seg.array[j];
                    if (c == '\t') {
                        // A tab advances to the next tab stop: with tabSize 4, column 5 becomes 8.
                        cols += tabSize - (cols % tabSize);
                    }
                    else if (c == ' ') {
                        cols++;
                    }
                    else {
                        break;
                    }
                }
                cols += blockIndent; // indent

                // create string cols long...

                char[] indent;
                if (EditorManager.isBooleanOptionValue("useTabChar")) {
                    // Full tabs first, then the remainder as spaces: 10 columns with tabSize 4
                    // gives two tabs and two spaces.
                    int tabCount = cols / tabSize + cols % tabSize;
                    indent = new char[tabCount];
                    for (int k = 0; k < tabCount; k++)
                        indent[k] = (k < cols / tabSize ? '\t' : ' ');
                }
                else {
                    indent = new char[cols];
                    for (int k = 0; k < cols; k++)
                        indent[k] = ' ';
                }
                // The old whitespace is replaced in full, so mixed tabs and spaces are rewritten
                // in the current style.
                if (j - seg.offset > 0) { // remove old whitespace
                    doc.remove(lineStart, j - seg.offset);
                }
                doc.insertString(lineStart, new String(indent), null);

                // restore caret pos.
                if (i == startOffset &&
                    start <= lineStart + j - seg.offset &&
                    caretCol >= 0) {
                    // Maps the remembered column back to an offset on the first line and
                    // reselects, keeping the far end of the selection in place.
                    int col = 0;
                    int l;
                    for (l = seg.offset; l < seg.offset + seg.count; l++) {
                        if (col >= caretCol)
                            break;
                        char ch = seg.array[l];
                        if (ch == '\t')
                            col += tabSize - (col % tabSize);
                        else if (ch == ' ')
                            col++;
                        else
                            break;
                    }
                    if (dot < mark)
                        caret.moveDot(lineStart + l - seg.offset);
                    else {
                        int saveDot = caret.getDot();
                        caret.setDot(lineStart + l - seg.offset);
                        caret.moveDot(saveDot);
                    }
                }
            }
        }
        catch (BadLocationException exc) {
            e.getToolkit().beep();
        }
        e.endUndoGroup();
    }

    /**
     *  Constructor for the Indent object
     *
     *@param  name  the name of the command
     */
    public EditorActions$IndentBlockAction(String name) {
        super(name);
        putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(285));
        putValue("ActionGroup", EditorResources.getResourceString(283));
    }
}
