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
public class EditorActions$OutdentBlockAction extends EditorAction {

//--- Members ---------------------------------------------------------------

    private int lineStart;

    /**
     * Per-line state written in actionPerformed for the current line and read by removeIndent.
     */
    private int indentColumns;

    private int blockIndent;

    private int leadingLength;

    private boolean hasTab;

    private int tabSize;

    private Document document;


//--- Operations ------------------------------------------------------------

    /**
     *  <p>Outdents every line of the current selection by the block indent.
     *
     *@param  event  the action event
     */
    public void actionPerformed(ActionEvent event) {
        EditorPane e = getEditorTarget(event);
        if (e == null)
            return;

        if (e.getSelectionStart() == e.getSelectionEnd()) {
            return;
        }
        if (!e.isEditable() || !e.isEnabled()) {
            return;
        }
        // The undo group opens only once some line has indentation, so a selection without any
        // adds no undo entry.
        boolean startedUndoGroup = false;
        try {
            blockIndent = EditorManager.getBlockIndent();
            document = e.getDocument();
            Element map = document.getDefaultRootElement();
            Caret caret = e.getCaret();
            int dot = caret.getDot();
            int mark = caret.getMark();
            tabSize = EditorManager.getTabSize();

            int start = (dot < mark ? dot : mark);
            int end = (dot > mark ? dot : mark);

            int startOffset = map.getElementIndex(start);
            int endOffset = map.getElementIndex(end);
            Segment seg = new Segment();
            this.lineStart = map.getElement(endOffset).getStartOffset();

            // A selection ending at column 0 of a line leaves that line out.
            if (end == lineStart)
                endOffset--;
            int i = endOffset;
            // Bottom to top, so edits never shift lines still to visit. Because i is decremented
            // on read, the current line index inside the loop is i + 1.
            while (i >= startOffset) {
                Element line = map.getElement(i--);
                this.lineStart = line.getStartOffset();
                int lineLen = line.getEndOffset() - lineStart;
                document.getText(lineStart, lineLen, seg);
                indentColumns = 0;
                leadingLength = seg.offset;
                hasTab = false;
                int caretCol = -1;
                // Counts leading whitespace in columns and characters. caretCol is the selection
                // start's column when it lies in the first line's whitespace.
                while (leadingLength < (seg.offset + seg.count)) {
                    if (leadingLength - seg.offset == start - lineStart)
                        caretCol = indentColumns;
                    char c = seg.array[leadingLength];
                    if (c == '\t') {
                        hasTab = true;
                        indentColumns += tabSize - indentColumns % tabSize;
                    }
                    else if (c == ' ') {
                        indentColumns++;
                    }
                    else {
                        break;
                    }
                    leadingLength++;
                }
                // From here, leadingLength counts characters from the line start.
                leadingLength -= seg.offset;
                if (indentColumns > 0) {

                    if (!startedUndoGroup) {
                        startedUndoGroup = true;
                        e.startUndoGroup();
                    }

                    // On the last line, a selection end inside the whitespace is moved to the end
                    // of that whitespace before removal.
                    if (i + 1 == endOffset &&
                        end < lineStart + leadingLength) {
                        if (dot > mark)
                            caret.moveDot(lineStart + leadingLength);
                        else {
                            caret.setDot(lineStart + leadingLength);
                            caret.moveDot(start);
                        }
                    }

                    removeIndent();

                    // Maps the old column into the shortened whitespace and reselects, keeping the
                    // other end fixed.
                    if (i + 1 == startOffset &&
                        start < lineStart + leadingLength &&
                        caretCol >= 0) {
                        int col = 0;
                        int k;
                        for (k = seg.offset; k < seg.offset + seg.count; k++) {
                            if (col >= caretCol)
                                break;
                            char c = seg.array[k];
                            if (c == '\t')
                                col += tabSize - col % tabSize;
                            else if (c == ' ')
                                col++;
                            else
                                break;
                        }
                        if (dot < mark)
                            caret.moveDot(lineStart + k - seg.offset);
                        else {
                            int saveDot = caret.getDot();
                            caret.setDot(lineStart + k - seg.offset);
                            caret.moveDot(saveDot);
                        }
                    }
                }
            }
        }
        catch (BadLocationException exc) {
            exc.printStackTrace();
        }

        // Closed only when opened, so a call that changed nothing leaves the undo history as it
        // was.
        if (startedUndoGroup)
            e.endUndoGroup();
    }

    /**
     *  Removes the indent on the line.
     */
    private void removeIndent() {
        try {
            // Only spaces: columns equal characters, so the first min(indentColumns, blockIndent)
            // characters are deleted.
            if (!hasTab) {
                int removeSize = Math.min(indentColumns, blockIndent);
                document.remove(lineStart, removeSize);
            }
            else {
                // With a tab, all whitespace is rebuilt. A tab and two spaces at tabSize 4 is 6
                // columns; outdenting by 4 leaves 2, written as two spaces.
                document.remove(lineStart, leadingLength);
                indentColumns -= Math.min(indentColumns, blockIndent);
                if (indentColumns > 0) {
                    char[] indent;
                    // Full tabs plus leftover spaces, the same layout the indent action uses.
                    int tabCount = indentColumns / tabSize + indentColumns % tabSize;
                    boolean useTabs = com.borland.primetime.editor.EditorManager.isBooleanOptionValue("useTabChar");
                    if (useTabs) {
                        indent = new char[tabCount];
                        for (int k = 0; k < tabCount; k++) {
                            indent[k] = (k < indentColumns / tabSize ? '\t' : ' ');
                        }
                    }
                    else {
                        indent = new char[indentColumns];
                        for (int k = 0; k < indentColumns; k++)
                            indent[k] = ' ';
                    }

                    document.insertString(lineStart, new String(indent), null);

                }
            }
        }
        catch (Exception e) {
        }
    }

    /**
     *  Constructor for the OutDent object
     *
     *@param  name  the command name
     */
    public EditorActions$OutdentBlockAction(String name) {
        super(name);
        putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(323));
        putValue("ActionGroup", EditorResources.getResourceString(283));
    }
}
