/*
 * Parses a TEXTAREA element. It sends the start event and lets each inner token parse itself until
 * END_TEXTAREA. If input ends first, it reports an error at the opening tag's position, and it
 * emits the end event in both cases.
 */
package com.borland.jbuilder.node.html;

class TextAreaToken extends ElementToken {
    private final HTMLParser parser;

    public void parse() {
        // Sends the same event that startTag("TEXTAREA") would send, written out inline, including
        // its skip when no callback is set.
        if (HTMLParser.callBackOf(this.parser) != null) {
            HTMLParser.callBackOf(this.parser).startHTMLTag("TEXTAREA", HTMLParser.attributesOf(this.parser, getLiteral()), getLineIndex(),
                    getColIndex());
        }
        HtmlToken sTextArea = HTMLParser.previousTokenOf(this.parser);
        HtmlToken t = HTMLParser.nextTokenOf(this.parser);
        // Inner tokens parse until END_TEXTAREA; hitting the final token instead means no closing tag
        // was found.
        while (!t.isFinalToken() && t.getType() != HTMLParser.END_TEXTAREA) {
            t.parse();
            t = HTMLParser.nextTokenOf(this.parser);
        }
        if (t.isFinalToken()) {
            String errMsg = PageTabs.getMessage(14);
            if (HTMLParser.callBackOf(this.parser) != null) {
                HTMLParser.callBackOf(this.parser).reportError(errMsg, sTextArea.getLineIndex(), sTextArea.getColIndex());
            }
        }
        // Uses this token's own position and needsClose, even after the unclosed error.
        endTag("/TEXTAREA");
    }

    public TextAreaToken(HTMLParser parser) {
        super(parser);
        this.parser = parser;
        this._type = HTMLParser.TEXTAREA;
    }
}
