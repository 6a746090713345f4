/*
 * Parses one hint written as name = "value" into a name identifier, an "=" token and a value
 * expression that excludes the quotes. getName and both value getters call parse() first and
 * return null when it fails. getValue fully unescapes the raw value once and caches it, while
 * getEscapedValue only converts unicode escapes. The name and value constructor escapes the value
 * with StringEscaping before building the text.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotHint;
import com.borland.jbuilder.cot.CotPragma;
import com.borland.jbuilder.cot.util.StringEscaping;

class SrcHint extends SrcParser implements CotHint {
  /**
   * Result of unescapeString on the value text; set on the first getValue and not cleared anywhere
   * in this class.
   */
  String cachedValue;
  IdentifierElement nameElement;
  SrcExpression valueElement;

  protected void elementParse() throws SrcParseException {
    this.skipSpace();
    this.token = this.nextToken();
    this.children.add(this.nameElement = new IdentifierElement(this, this.text, this.position, this.tokenEnd - 1));
    this.token = this.nextToken();
    this.expect("=");
    this.children.add(new SrcToken(this, this.text, this.position, this.tokenEnd - 1));
    this.token = this.nextToken();
    // The value must be a double-quoted string; the quotes are excluded from the value element.
    this.reportError(this.token.length() >= 2 && this.token.charAt(0) == '\"' && this.token.charAt(this.token.length() - 1) == '\"', SrcMessages.getMessage(7));
    // position + 1 and endPosition - 1 leave the opening and closing quote characters out of the
    // value element.
    this.children.add(this.valueElement = new SrcExpression(this, this.text, this.position + 1, this.endPosition - 1));
  }

  /**
   * Walks parent links upward to the nearest CotPragma ancestor, or null when there is none.
   */
  public CotPragma getPragma() {
    SrcSimpleElement element = this.parent;

    while(true) {
      if (element == null) {
        return null;
      }

      if (element instanceof CotPragma) {
        break;
      }

      element = element.parent;
    }

    return (CotPragma)element;
  }

  public String getEscapedValue() {
    return this.parse() ? StringEscaping.unescapeUnicode(this.valueElement.getText()) : null;
  }

  public String getValue() {
    if (this.parse()) {
      if (this.cachedValue == null) {
        this.cachedValue = StringEscaping.unescapeString(this.valueElement.getText(), true);
      }

      return this.cachedValue;
    } else {
      return null;
    }
  }

  public String getName() {
    return this.parse() ? this.nameElement.getName() : null;
  }

  SrcHint(SrcSimpleElement parent, String text, int start, int end) {
    super(parent, text, start, end);
  }

  SrcHint(SrcSimpleElement parent, String name, String value) {
    // The value is escaped with StringEscaping before being joined after "=", and getValue undoes
    // it with unescapeString.
    super(parent, name + "=" + StringEscaping.escapeString(value, true));
  }
}
