/*
 * Parses a TABLE element. It emits the start tag and lets inner tokens parse themselves until
 * END_TABLE. If the final token comes first, it reports an error at the opening tag's position,
 * and it always emits the end tag.
 */
package com.borland.jbuilder.node.html;

class TableToken extends ElementToken {
    private final HTMLParser parser;

    public void parse() {
        startTag("TABLE");
        // Saved before advancing, so the unclosed-element error points at the opening tag.
        HtmlToken sTable = HTMLParser.previousTokenOf(this.parser);
        HtmlToken t = HTMLParser.nextTokenOf(this.parser);
        // Inner tokens parse until END_TABLE; endTag still fires even when input ends first.
        while (!t.isFinalToken() && t.getType() != HTMLParser.END_TABLE) {
            t.parse();
            t = HTMLParser.nextTokenOf(this.parser);
        }
        if (t.isFinalToken()) {
            String errMsg = PageTabs.getMessage(12);
            if (HTMLParser.callBackOf(this.parser) != null) {
                HTMLParser.callBackOf(this.parser).reportError(errMsg, sTable.getLineIndex(), sTable.getColIndex());
            }
        }
        endTag("/TABLE");
    }

    public TableToken(HTMLParser parser) {
        super(parser);
        this.parser = parser;
        this._type = HTMLParser.TABLE;
    }
}
