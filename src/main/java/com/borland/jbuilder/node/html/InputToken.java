/*
 * Emits an INPUT start event and its end event at once, consuming no further tokens.
 */
package com.borland.jbuilder.node.html;

class InputToken extends ElementToken {
    public void parse() {
        startTag("INPUT");
        endTag("/INPUT");
    }

    public InputToken(HTMLParser parser) {
        super(parser);
        this._type = HTMLParser.INPUT;
    }
}
