/*
 * Emits a PARAM start event and its end event at once, consuming no further tokens.
 */
package com.borland.jbuilder.node.html;

class ParamToken extends ElementToken {
    public void parse() {
        startTag("PARAM");
        endTag("/PARAM");
    }

    public ParamToken(HTMLParser parser) {
        super(parser);
        this._type = HTMLParser.PARAM;
    }
}
