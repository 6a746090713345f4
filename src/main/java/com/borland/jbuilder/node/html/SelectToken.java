/*
 * Parses a SELECT element. It emits the start tag and lets inner tokens parse themselves until
 * END_SELECT. If the final token comes first, it reports an error at the opening tag's position,
 * and it always emits the end tag.
 */
package com.borland.jbuilder.node.html;

class SelectToken extends ElementToken {
    private final HTMLParser parser;

    public void parse() {
        startTag("SELECT");
        // Saved before advancing, so the unclosed-element error points at the opening tag.
        HtmlToken sSelect = HTMLParser.previousTokenOf(this.parser);
        HtmlToken t = HTMLParser.nextTokenOf(this.parser);
        // Inner tokens parse until END_SELECT; endTag still fires even when input ends first.
        while (!t.isFinalToken() && t.getType() != HTMLParser.END_SELECT) {
            t.parse();
            t = HTMLParser.nextTokenOf(this.parser);
        }
        if (t.isFinalToken()) {
            String errMsg = PageTabs.getMessage(10);
            if (HTMLParser.callBackOf(this.parser) != null) {
                HTMLParser.callBackOf(this.parser).reportError(errMsg, sSelect.getLineIndex(), sSelect.getColIndex());
            }
        }
        endTag("/SELECT");
    }

    public SelectToken(HTMLParser parser) {
        super(parser);
        this.parser = parser;
        this._type = HTMLParser.SELECT;
    }
}
