/*
 * Parses and edits a parenthesized argument list, storing the opening and closing parentheses,
 * each argument, its collected tokens and the commas as child elements. argCount tracks the number
 * of SrcArgument children. Each accessor and mutator first calls parse(). When that fails, it
 * returns null or an empty array, or does nothing. elementParse rebuilds the children and recounts
 * argCount from zero. Add and remove keep the count in step and call setModified.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotArgument;
import com.borland.jbuilder.cot.CotMarker;

import java.util.ArrayList;
import java.util.Iterator;

final class ArgumentList extends SrcParser {
  /**
   * Number of SrcArgument children; addArgument uses it to tell insertElement whether the list is
   * empty, so every add and remove must adjust it.
   */
  int argCount;
  void removeArgument(CotArgument argument) {
    if (this.parse()) {
      this.removeChild((SrcSimpleElement)argument);
      --this.argCount;
      this.setModified();
    }

  }

  CotArgument addArgument(CotMarker marker, boolean before, String mode, String type, String name) {
    if (this.parse()) {
      SrcArgument argument = new SrcArgument(this, mode, type, name);
      // argCount == 0 is evaluated before the increment below, so insertElement is told whether
      // any argument existed before this one.
      this.insertElement(marker, before, true, this.argCount == 0, 1, 1, argument);
      this.setModified();
      ++this.argCount;
      return argument;
    } else {
      return null;
    }
  }

  CotArgument getFirstArgument() {
    // Checking argCount first means an empty list returns null instead of reading element 0 of an
    // empty array.
    if (this.parse() && this.argCount > 0) {
      ElementIterator iterator = new ElementIterator(this, SrcArgument.class);
      return (CotArgument)iterator.getArray()[0];
    } else {
      return null;
    }
  }

  CotArgument getArgument(String name) {
    if (this.parse()) {
      // Linear scan that returns the first argument whose name equals the given one, or null when
      // none matches.
      Iterator iterator = new ElementIterator(this, SrcArgument.class);

      while (iterator.hasNext()) {
        CotArgument argument = (CotArgument)iterator.next();
        argument.getName();
        if (argument.getName().equals(name)) {
          return argument;
        }
      }

      return null;
    } else {
      return null;
    }
  }

  CotArgument[] getArguments() {
    if (this.parse()) {
      ElementIterator iterator = new ElementIterator(this, SrcArgument.class);
      return (CotArgument[])iterator.getArray();
    } else {
      return new CotArgument[0];
    }
  }

  /**
   * For "(in long a, out long b)" the children become the "(" token, the first argument with its
   * collected tokens, ",", the second argument with its tokens, and ")", with argCount 2. The loop
   * ends at ")" or when no token remains, and ")" is then required.
   */
  protected void elementParse() throws SrcParseException {
    this.argCount = 0;
    this.skipSpace();
    this.expect("(");
    this.children.add(new SrcToken(this, this.text, this.tokenStart, this.tokenEnd - 1));
    this.skipSpace();
    this.token = this.nextToken();
    ArrayList tokens = new ArrayList();

    while(this.token != null && !this.token.equals(")")) {
      tokens.clear();
      int start = this.position;
      int end = this.collectTokens(tokens);
      this.children.add(new SrcArgument(this, this.text, start, end));
      ++this.argCount;
      this.addTokens(tokens);
      // A stray token after an argument is reported through reportError with message 0; parsing
      // carries on instead of stopping.
      if (!this.token.equals(",") && !this.token.equals(")")) {
        this.reportError(false, SrcMessages.getMessage(0));
      }

      if (this.token.equals(",")) {
        this.children.add(new SrcToken(this, this.text, this.position, this.position + 1));
        this.token = this.nextToken();
      }
    }

    this.expect(")");
    this.children.add(new SrcToken(this, this.text, this.position, this.position + 1));
  }

  ArgumentList(SrcSimpleElement parent, String arguments) {
    // Wraps the raw text in parentheses so elementParse sees the same shape as list text read from
    // a source file.
    super(parent, "(" + arguments + ")");
    this.argCount = 0;
  }

  ArgumentList(SrcSimpleElement parent, String text, int start, int end) {
    super(parent, text, start, end);
    this.argCount = 0;
  }

}
