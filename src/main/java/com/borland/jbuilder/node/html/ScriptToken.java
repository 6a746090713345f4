package com.borland.jbuilder.node.html;

class ScriptToken extends ElementToken {
    private final HTMLParser parser;

    public void parse() {
        startTag("SCRIPT");
        HTMLParser.previousTokenOf(this.parser);
        // Stops at END_SCRIPT, the final token or any closing tag, and an unclosed script raises no
        // error.
        for (HtmlToken t = HTMLParser.nextTokenOf(this.parser); !t.isFinalToken() && t.getType() != HTMLParser.END_SCRIPT && !t.isClosingTag(); t = HTMLParser
                .nextTokenOf(this.parser))
            t.parse();
        endTag("/SCRIPT");
    }

    public ScriptToken(HTMLParser parser) {
        super(parser);
        this.parser = parser;
        this._type = HTMLParser.SCRIPT;
    }
}
