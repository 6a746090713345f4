/*
 * Base for element tokens; subclasses use the one-argument constructor and set _type themselves.
 */
package com.borland.jbuilder.node.html;

class ElementToken extends HtmlToken {
    String value;

    public ElementToken(HTMLParser parser, int type) {
        super(parser);
        this._type = type;
    }

    public ElementToken(HTMLParser parser) {
        super(parser);
    }
}
