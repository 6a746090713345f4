/*
 * Parses a SERVLET element. It emits the start tag and lets inner tokens parse themselves until
 * END_SERVLET. If the final token comes first, it reports an error at the opening tag's position,
 * and it always emits the end tag.
 */
package com.borland.jbuilder.node.html;

class ServletToken extends ElementToken {
    private final HTMLParser parser;

    public void parse() {
        startTag("SERVLET");
        // Saved before advancing, so the unclosed-element error points at the opening tag.
        HtmlToken sServlet = HTMLParser.previousTokenOf(this.parser);
        HtmlToken t = HTMLParser.nextTokenOf(this.parser);
        // Inner tokens parse until END_SERVLET; endTag still fires even when input ends first.
        while (!t.isFinalToken() && t.getType() != HTMLParser.END_SERVLET) {
            t.parse();
            t = HTMLParser.nextTokenOf(this.parser);
        }
        if (t.isFinalToken()) {
            String errMsg = PageTabs.getMessage(11);
            if (HTMLParser.callBackOf(this.parser) != null) {
                HTMLParser.callBackOf(this.parser).reportError(errMsg, sServlet.getLineIndex(), sServlet.getColIndex());
            }
        }
        endTag("/SERVLET");
    }

    public ServletToken(HTMLParser parser) {
        super(parser);
        this.parser = parser;
        this._type = HTMLParser.SERVLET;
    }
}
