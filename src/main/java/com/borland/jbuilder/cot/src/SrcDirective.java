package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotDirective;

/**
  * This class represents a cpp/CORBA preprocessor directive, and provides a means for creating
  * objects that represent directives in source text.
  */
final class SrcDirective extends SrcParser {
  private static final String DIRECTIVE_KEY = "SrcDirective";

  /**
  * Construct SrcDirective.
  */

  SrcDirective(SrcSimpleElement parent, String text) {
    super(parent, text);
  }

  /**
  * Construct SrcDirective.
  */

  SrcDirective(SrcSimpleElement parent, String text, int startPosition, int endPosition) {
    super(parent, text, startPosition, endPosition);
  }

  /**
  * Constructs the <CODE>#pragma</CODE> or <CODE>#include</CODE> directive for the given text
  *   and registers it with the include tracker of the parent's source file. Returns null for
  *   any other text.
  */
  protected static CotDirective forText(SrcSimpleElement parent, String text) {
    // Scans the whole text, from 0 to its length.
    return forText(parent, text, 0, text.length());
  }

  protected static CotDirective forText(SrcSimpleElement parent,
      String text, int startPosition, int endPosition) {
    int position = startPosition;
    // Skips leading whitespace before the '#'.
    while (position < endPosition && isWhitespace(text.charAt(position))) {
      position += 1;
    }
    // If the text is empty or all whitespace, position equals endPosition here and there is no
    // directive.
    if (position >= endPosition)
      return null;
    char c = text.charAt(position);
    if (c != '#')
      return null;
    while (++position < endPosition && isWhitespace(text.charAt(position))) {
      ;
    }
    int directiveStart = position;
    while (++position < endPosition && !isWhitespace(text.charAt(position))) {
      ;
    }
    // If we got to the end of the text, there is no directive
    if (position == endPosition)
      return null;
    int directiveEnd = position;
    String directiveType = text.substring(directiveStart, directiveEnd);
    CotDirective result = null;
    if (directiveType.equals("pragma")) {
      result = new SrcPragma(parent, text, startPosition, endPosition);
      ((SrcParser) parent).getSrcFile().getIncludeTracker().addDirective(result);
    } else if (directiveType.equals("include")) {
      result = new SrcInclude(parent, text, startPosition, endPosition);
      ((SrcParser) parent).getSrcFile().getIncludeTracker().addDirective(result);
    }
    return result;
  }

  /**
  * Invoked by <CODE>parse</CODE> method.
  */
  protected void elementParse() throws SrcParseException {
    advance();
    expect("#");
    advance();
    token = nextWord();
    tokenType = tokenTypeOf("#".concat(token.toLowerCase()));
    switch (tokenType) {
      // Token code for "#include".
      case 268435515: {
        // #include
        SrcInclude include = new SrcInclude(parent, text, startPosition, endPosition);
        ((SrcParser) parent).add((SrcParser) include);
        ((SrcParser) parent).getSrcFile().getIncludeTracker().addDirective(include);
        break;
      }
      case 268435518: {
        // #pragma
        SrcPragma pragma = new SrcPragma(parent, text, startPosition, endPosition);
        ((SrcParser) parent).add((SrcParser) pragma);
        ((SrcParser) parent).getSrcFile().getIncludeTracker().addDirective(pragma);
        break;
      }
      // Other directives are kept verbatim as a single token.
      default: {
        ((SrcParser) parent).add(new SrcToken(parent, text, startPosition, endPosition));
        break;
      }
    }
  }

}
