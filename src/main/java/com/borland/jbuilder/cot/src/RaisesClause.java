package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotMarker;
import com.borland.jbuilder.cot.CotTypeIdentifier;

/**
 * The raises clause of an operation: "raises (A, B)". An operation without one holds an empty
 * clause, which gets its keyword and parentheses with its first exception.
 */
final class RaisesClause extends SrcParser {
  SrcToken openRaises;
  SrcToken openParen;
  SrcToken closeParen;
  int exceptionCount = 0;

  RaisesClause(SrcSimpleElement parent) {
    // Empty text: the clause holds no tokens until its first exception is added.
    super(parent, "");
  }

  RaisesClause(SrcSimpleElement parent, String text, int startPosition, int endPosition) {
    super(parent, text, startPosition, endPosition);
  }

  int removeException(CotTypeIdentifier identifier) {
    if (parse()) {
      removeElement((SrcSimpleElement) identifier);
      exceptionCount -= 1;
      // When the last exception goes, the keyword and parentheses go too. That leaves an empty
      // clause, as for an operation that has none.
      if (exceptionCount == 0) {
        children.remove(openRaises);
        // openParen is null for a clause built by addException, where " raises (" is a single
        // token.
        if (openParen != null)
          children.remove(openParen);
        children.remove(closeParen);
      }
      setModified();
      return exceptionCount;
    }
    return 0;
  }

  CotTypeIdentifier addException(CotMarker marker, boolean below, String name) {
    if (parse()) {
      if (exceptionCount == 0) {
        // The keyword and the opening parenthesis are one token here, so openParen stays null.
        children.add(openRaises = new SrcToken(this, " raises ("));
        children.add(closeParen = new SrcToken(this, ")"));
      }
      ClauseTypeIdentifier id = new ClauseTypeIdentifier(this, name);
      insertElement(marker, below, true, exceptionCount == 0, 1, 1, id);
      setModified();
      exceptionCount += 1;
      return id;
    }
    return null;
  }

  CotTypeIdentifier[] getExceptions() {
    if (parse())
      return (CotTypeIdentifier[]) new ElementIterator(this, ClauseTypeIdentifier.class).getArray();
    return new CotTypeIdentifier[0];
  }

  protected void elementParse() throws SrcParseException {
    // Counting restarts with each parse, so the count always matches the parsed text.
    exceptionCount = 0;
    advance();
    token = nextToken();
    // Text without "raises" parses to an empty clause.
    if (token.equals("raises")) {
      children.add(openRaises = new SrcToken(this, text, tokenStart, tokenEnd - 1));
      token = nextToken();
      expect("(");
      children.add(openParen = new SrcToken(this, text, tokenStart, tokenEnd - 1));
      token = nextToken();
      while (!token.equals(")")) {
        reportError(token.length() > 0, SrcParser.expected(")"));
        children.add(new ClauseTypeIdentifier(this, text, tokenStart, tokenEnd - 1));
        exceptionCount += 1;
        token = nextToken();
        if (token.equals(",")) {
          children.add(new SrcToken(this, text, tokenStart, tokenEnd - 1));
          token = nextToken();
        }
        else
          reportError(token.equals(")"), SrcParser.expected(")"));
      }
      children.add(closeParen = new SrcToken(this, text, tokenStart, tokenEnd - 1));
    }
  }
}
