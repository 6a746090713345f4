package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;

/**
 * A name in source: a simple or dotted identifier.
 */
class SrcIdentifier extends SrcSimpleElement {

  /**
   * The name, without the white space and comments a dotted name may hold.
   */
  public String getName() {
    // Null text gives a null name.
    String text = getText();
    if (text == null) {
      return null;
    }
    StringBuffer b = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c == '/' && i + 1 < text.length() && text.charAt(i + 1) == '*') {
        int e = text.indexOf("*/", i + 2);
        // An unclosed block comment drops the rest of the text.
        i = e < 0 ? text.length() : e + 1;
      }
      else if (c == '/' && i + 1 < text.length() && text.charAt(i + 1) == '/') {
        int e = text.indexOf('\n', i);
        // i stops on the newline, which is then skipped as white space.
        i = e < 0 ? text.length() : e;
      }
      else if (!Character.isWhitespace(c)) {
        b.append(c);
      }
    }
    return b.toString();
  }

  void setName(String name) {
    setText(name);
  }

  SrcIdentifier(SrcSimpleElement parent, String name) {
    super(SrcTags.J_Identifier, parent, name);
  }

  SrcIdentifier(SrcSimpleElement parent, AST ast) {
    super(SrcTags.J_Identifier, parent, parent.buffer, ast);
  }

  SrcIdentifier(SrcSimpleElement parent, char[] buffer, int start, int end) {
    super(SrcTags.J_Identifier, parent, buffer, start, end);
  }
}
