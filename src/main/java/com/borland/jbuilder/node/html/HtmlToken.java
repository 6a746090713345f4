/*
 * Holds one lexed HTML token (its type, literal text, source offset and length, line and column)
 * and turns it into events on the parser's callback. Subclasses override parse to consume their
 * own nested tokens. startTag and endTag are the shared emitters, and both stay silent when the
 * parser has no callback. The needsClose flag, set by the token factory, is forwarded with every
 * end event.
 */
package com.borland.jbuilder.node.html;

class HtmlToken {
    /**
     * Set by the constructors, setType or a subclass constructor, and compared against HTMLParser
     * constants by every type check here.
     */
    protected int _type;
    private int sourceIndex;
    private int sourceLength;
    private int lineIndex;
    private int colIndex;
    private String literal;
    private String tagName;
    private boolean needsClose;
    private final HTMLParser parser;

    public boolean isEndNoEditmarker() {
        // WEBBOT satisfies both this and isNoEditmarker.
        return this._type == HTMLParser.END_NOEDIT || this._type == HTMLParser.WEBBOT;
    }

    public boolean isNoEditmarker() {
        return this._type == HTMLParser.NOEDIT || this._type == HTMLParser.WEBBOT;
    }

    public boolean isFinalToken() {
        return this._type == HTMLParser.FINAL;
    }

    /**
     * TEXT is sent as text, and COMMENT is only checked for its ending. Slash-prefixed names end
     * an element, and the listed types emit nothing.
     */
    public void parse() {
        // With no callback, parse emits nothing at all.
        if (HTMLParser.callBackOf(this.parser) != null) {
            if (getType() == HTMLParser.TEXT) {
                HTMLParser.callBackOf(this.parser).startText(getShortLiteral(), getLineIndex(), getColIndex());
            } else if (getType() == HTMLParser.COMMENT) {
                // A COMMENT literal must end with "--" or "--%"; otherwise an error is reported at
                // its position.
                if (!getLiteral().endsWith("--") && !getLiteral().endsWith("--%")) {
                    HTMLParser.callBackOf(this.parser).reportError(PageTabs.getMessage(6), getLineIndex(), getColIndex());
                }
            } else if (this.tagName.startsWith("/")) {
                // Closing names keep their leading slash, for example "/P", and pass this token's
                // needsClose through.
                HTMLParser.callBackOf(this.parser).endHTMLTag(this.tagName, this.needsClose, getLineIndex(), getColIndex());
            } else if (getType() != HTMLParser.JSP_DECLARATION && getType() != HTMLParser.JSP_DECLARATION_TAG && getType() != HTMLParser.JSP_EXPRESSION && getType() != HTMLParser.JSP_EXPRESSION_TAG && getType() != HTMLParser.JSP_SCRIPTLET && getType() != HTMLParser.JSP_SCRIPTLET_TAG
                    && getType() != HTMLParser.JSP_DIRECTIVE) {
                // A tag not marked needsClose is treated as self-contained: for tagName "BR" this
                // emits start "BR" and then end "/BR" at the same position.
                startTag(this.tagName);
                if (!this.needsClose) {
                    endTag((isClosingTag() ? "" : "/") + this.tagName);
                }
            }
        }
    }

    /**
     * The end event carries this token's own needsClose, line and column, whatever name is passed,
     * so an element subclass's closing event is placed at its opening tag.
     */
    public void endTag(String tagName) {
        if (HTMLParser.callBackOf(this.parser) != null) {
            HTMLParser.callBackOf(this.parser).endHTMLTag(tagName, this.needsClose, getLineIndex(), getColIndex());
        }
    }

    /**
     * The parser builds the attributes from this token's full literal; with no callback,
     * attributesOf is never called.
     */
    public void startTag(String tagName) {
        if (HTMLParser.callBackOf(this.parser) != null) {
            HTMLParser.callBackOf(this.parser).startHTMLTag(tagName, HTMLParser.attributesOf(this.parser, getLiteral()), getLineIndex(), getColIndex());
        }
    }

    public void setNeedsClose(boolean needsClose) {
        this.needsClose = needsClose;
    }

    public boolean getNeedsClose() {
        return this.needsClose;
    }

    /**
     * Requires literal to be set. A 40-character literal is cut to its first 30 characters plus "
     * ..." (34 in all), while literals of 30 or fewer keep their length. CR and LF each become one
     * space, so the text stays on one line.
     */
    public String getShortLiteral() {
        int literalLength = this.literal.length();
        StringBuffer shortLiteral = new StringBuffer(this.literal);
        if (literalLength > 30) {
            shortLiteral.delete(30, literalLength);
            shortLiteral.append(" ...");
        }
        for (int i = 0; i < shortLiteral.length(); i++) {
            if (shortLiteral.charAt(i) == '\n' || shortLiteral.charAt(i) == '\r') {
                shortLiteral.setCharAt(i, ' ');
            }
        }
        return shortLiteral.toString();
    }

    public String getLiteral() {
        return this.literal;
    }

    public void setLiteral(String literal) {
        this.literal = literal;
    }

    public void setColIndex(int colIndex) {
        this.colIndex = colIndex;
    }

    public int getColIndex() {
        return this.colIndex;
    }

    public void setLineIndex(int lineIndex) {
        this.lineIndex = lineIndex;
    }

    public int getLineIndex() {
        return this.lineIndex;
    }

    public void setSourceLength(int sourceLength) {
        this.sourceLength = sourceLength;
    }

    public int getSourceLength() {
        return this.sourceLength;
    }

    public void setSourceIndex(int sourceIndex) {
        this.sourceIndex = sourceIndex;
    }

    public int getSourceIndex() {
        return this.sourceIndex;
    }

    public void setType(int type) {
        this._type = type;
    }

    public int getType() {
        return this._type;
    }

    /**
     * A null tagName, as left by the one-argument constructor, counts as not closing.
     */
    public boolean isClosingTag() {
        if (this.tagName != null && this.tagName.startsWith("/")) {
            return true;
        }
        return false;
    }

    public HtmlToken(HTMLParser parser, int type, String tagName) {
        this.parser = parser;
        this._type = type;
        this.tagName = tagName;
    }

    /**
     * Passes an empty tag name, so tagName is non-null for these tokens.
     */
    public HtmlToken(HTMLParser parser, int type) {
        this(parser, type, "");
    }

    /**
     * Leaves tagName null and _type at 0; subclasses set _type right after.
     */
    public HtmlToken(HTMLParser parser) {
        this.parser = parser;
    }
}
