package com.borland.jbuilder.node.html;

class FormToken extends ElementToken {
    private final HTMLParser parser;

    public void parse() {
        startTag("FORM");
        // Taken before advancing, so an unclosed-form error points at the opening FORM tag.
        HtmlToken sForm = HTMLParser.previousTokenOf(this.parser);
        HtmlToken t = HTMLParser.nextTokenOf(this.parser);
        // Inner tokens parse until END_FORM.
        while (!t.isFinalToken() && t.getType() != HTMLParser.END_FORM) {
            t.parse();
            t = HTMLParser.nextTokenOf(this.parser);
            String errMsg = null;
            // After each advance, an END_SERVLET, END_SELECT, END_APPLET or END_TEXTAREA token is
            // reported at its own position. It is still parsed on the next pass.
            switch (t.getType()) {
            case HTMLParser.END_SERVLET:
                errMsg = PageTabs.getMessage(8);
                break;
            case HTMLParser.END_SELECT:
                errMsg = PageTabs.getMessage(17);
                break;
            case HTMLParser.END_APPLET:
                errMsg = PageTabs.getMessage(16);
                break;
            case HTMLParser.END_TEXTAREA:
                errMsg = PageTabs.getMessage(18);
            }
            if (errMsg != null && HTMLParser.callBackOf(this.parser) != null) {
                HTMLParser.callBackOf(this.parser).reportError(errMsg, t.getLineIndex(), t.getColIndex());
            }
        }
        if (t.isFinalToken()) {
            HTMLParser.currentTokenOf(this.parser);
            // Input ended before END_FORM, so the form is reported as unclosed.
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
        this._type = HTMLParser.FORM;
    }
}
