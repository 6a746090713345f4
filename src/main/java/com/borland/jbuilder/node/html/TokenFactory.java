package com.borland.jbuilder.node.html;

/**
 * Each makeToken call returns a new token of this factory's type, carrying its needsClose flag.
 */
class TokenFactory {
    private final HTMLParser parser;
    private int type;
    private boolean needsClose;

    public HtmlToken makeToken(String tagName) {
        HtmlToken makeToken;
        // Types with their own subclass get it, and that subclass emits a fixed tag name, ignoring
        // tagName. Every other type becomes a plain HtmlToken that keeps tagName.
        switch (this.type) {
        case 4:
            makeToken = new TableToken(this.parser);
            break;
        case 14:
            makeToken = new FormToken(this.parser);
            break;
        case 11:
            makeToken = new SelectToken(this.parser);
            break;
        case 16:
            makeToken = new ServletToken(this.parser);
            break;
        case 8:
            makeToken = new InputToken(this.parser);
            break;
        case 18:
            makeToken = new ParamToken(this.parser);
            break;
        case 9:
            makeToken = new TextAreaToken(this.parser);
            break;
        case 32:
            makeToken = new AppletToken(this.parser);
            break;
        case 44:
            makeToken = new ScriptToken(this.parser);
            break;
        default:
            makeToken = new HtmlToken(this.parser, this.type, tagName);
            break;
        }
        makeToken.setNeedsClose(this.needsClose);
        return makeToken;
    }

    public boolean needsClose() {
        return this.needsClose;
    }

    public int getType() {
        return this.type;
    }

    /**
     * needsClose defaults to false.
     */
    TokenFactory(HTMLParser parser, int type) {
        this(parser, type, false);
    }

    TokenFactory(HTMLParser parser, int type, boolean needsClose) {
        this.parser = parser;
        this.type = type;
        this.needsClose = needsClose;
    }
}
