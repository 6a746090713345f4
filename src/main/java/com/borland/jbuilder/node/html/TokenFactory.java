/*
 * Builds tokens for one configured type: a factory holds a parser, a type and a needsClose flag,
 * and each makeToken call returns a new token. Nine element types get their own subclass, which
 * parses its own nested content; any other type becomes a plain HtmlToken that carries the given
 * tag name.
 */
package com.borland.jbuilder.node.html;

class TokenFactory {
    private final HTMLParser parser;
    private int type;
    private boolean needsClose;

    public HtmlToken makeToken(String tagName) {
        HtmlToken makeToken;
        // The tagName argument is used only by the default branch. Subclass tokens keep a null
        // tagName and name their tags inside parse.
        switch (this.type) {
        case HTMLParser.TABLE:
            makeToken = new TableToken(this.parser);
            break;
        case HTMLParser.FORM:
            makeToken = new FormToken(this.parser);
            break;
        case HTMLParser.SELECT:
            makeToken = new SelectToken(this.parser);
            break;
        case HTMLParser.SERVLET:
            makeToken = new ServletToken(this.parser);
            break;
        case HTMLParser.INPUT:
            makeToken = new InputToken(this.parser);
            break;
        case HTMLParser.PARAM:
            makeToken = new ParamToken(this.parser);
            break;
        case HTMLParser.TEXTAREA:
            makeToken = new TextAreaToken(this.parser);
            break;
        case HTMLParser.APPLET:
            makeToken = new AppletToken(this.parser);
            break;
        case HTMLParser.SCRIPT:
            makeToken = new ScriptToken(this.parser);
            break;
        default:
            makeToken = new HtmlToken(this.parser, this.type, tagName);
            break;
        }
        // Every token, subclass or not, receives the factory's needsClose, which HtmlToken
        // forwards with its end events.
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
     * needsClose defaults to false, so plain tokens built here are emitted as start-plus-end
     * pairs.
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
