package com.borland.jbuilder.node.html;

class FormToken extends ElementToken {
    private final HTMLParser parser;

    public void parse() {
        startTag("FORM");
        // Taken before advancing, so an unclosed-form error points at the opening FORM tag.
        HtmlToken sForm = HTMLParser.previousTokenOf(this.parser);
        HtmlToken t = HTMLParser.nextTokenOf(this.parser);
        // Inner tokens parse until type 15.
        while (!t.isFinalToken() && t.getType() != 15) {
            t.parse();
            t = HTMLParser.nextTokenOf(this.parser);
            String errMsg = null;
            // After each advance, a token of type 17, 12, 33 or 10 is reported at its own
            // position. It is still parsed on the next pass.
            switch (t.getType()) {
            case 17:
                errMsg = PageTabs.getMessage(8);
                break;
            case 12:
                errMsg = PageTabs.getMessage(17);
                break;
            case 33:
                errMsg = PageTabs.getMessage(16);
                break;
            case 10:
                errMsg = PageTabs.getMessage(18);
            }
            if (errMsg != null && HTMLParser.callBackOf(this.parser) != null) {
                HTMLParser.callBackOf(this.parser).reportError(errMsg, t.getLineIndex(), t.getColIndex());
            }
        }
        if (t.isFinalToken()) {
            HTMLParser.currentTokenOf(this.parser);
            // Input ended before type 15, so the form is reported as unclosed.
            String errMsg = PageTabs.getMessage(19);
            if (HTMLParser.callBackOf(this.parser) != null) {
                HTMLParser.callBackOf(this.parser).reportError(errMsg, sForm.getLineIndex(), sForm.getColIndex());
            }
        }
        endTag("/FORM");
    }

    public FormToken(HTMLParser parser) {
        super(parser);
        this.parser = parser;
        this._type = 14;
    }
}
