/*
 * Parses an APPLET element. It emits the start tag, then lets each following token parse itself
 * until END_APPLET or the final token arrives. If input runs out first, it reports an error at the
 * opening tag's position, and it always emits the end tag.
 */
package com.borland.jbuilder.node.html;

class AppletToken extends ElementToken {
    private final HTMLParser parser;

    public void parse() {
        startTag("APPLET");
        // Captured before the loop advances, so the unclosed-element error points at the opening
        // tag.
        HtmlToken sApplet = HTMLParser.previousTokenOf(this.parser);
        HtmlToken t = HTMLParser.nextTokenOf(this.parser);
        // Inner tokens parse until END_APPLET; endTag still fires even when input ends first.
        while (!t.isFinalToken() && t.getType() != HTMLParser.END_APPLET) {
            t.parse();
            t = HTMLParser.nextTokenOf(this.parser);
        }
        if (t.isFinalToken()) {
            String errMsg = PageTabs.getMessage(7);
            if (HTMLParser.callBackOf(this.parser) != null) {
                HTMLParser.callBackOf(this.parser).reportError(errMsg, sApplet.getLineIndex(), sApplet.getColIndex());
            }
        }
        endTag("/APPLET");
    }

    public AppletToken(HTMLParser parser) {
        super(parser);
        this.parser = parser;
        this._type = HTMLParser.APPLET;
    }
}
