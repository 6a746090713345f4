package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotParseException;

class OldSrcElement extends SrcElement {
    char curChar;
    int parsePosition;

    /**
     * Checks curChar against two allowed characters without moving the cursor, and throws
     * JotParseException if neither matches.
     */
    final void expect(char c1, char c2) throws JotParseException {
        if (curChar != c1 && curChar != c2) {
            throw new JotParseException("OldSrcElement.expect()");
        }
    }

    final void getCurChar() {
        // Reads the character at parsePosition without advancing.
        curChar = parsePosition < endPosition ? buffer[parsePosition] : '\uffff';
    }

    final void nextChar() {
        // Loads the character at parsePosition, then advances, so afterwards curChar sits one
        // index behind parsePosition.
        curChar = parsePosition < endPosition ? buffer[parsePosition] : '\uffff';
        parsePosition++;
    }

    static final boolean isWhitespace(int c) {
        return (c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == '\f');
    }

    /**
     * Consumes the rest of the current line, including its newline, and reports whether testChar
     * appeared in it. For example, with curChar 'a' over "a;\nb", the loop passes ';' and stops at
     * '\n', and the final nextChar leaves curChar at 'b' before returning true.
     */
    boolean getLine(char testChar) {
        boolean foundit = false;
        while (curChar != '\uffff' && curChar != '\n') {
            if (curChar == testChar) {
                foundit = true;
            }
            nextChar();
        }
        if (curChar != '\uffff') {
            nextChar();
        }
        return foundit;
    }

    OldSrcElement(int tag, SrcSimpleElement parent, String text) {
        super(tag, parent, text);
    }

    OldSrcElement(int tag, SrcSimpleElement parent, char buffer[], int position, int endPosition) {
        super(tag, parent, buffer, position, endPosition);
    }
}
