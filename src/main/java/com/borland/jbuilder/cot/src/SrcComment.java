/*
 * Parses one Java comment, either a block comment or a line comment, into child tokens for the
 * opening delimiter, the body and, for block comments, the closing delimiter. elementParse records
 * the comment kind and keeps the body token in textToken. Each getter calls parse() first and
 * reads those fields, returning null or -1 when parsing fails. extractText turns the raw body into
 * one normalized line, and getSummaryText cuts that line after its first period.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotComment;

class SrcComment extends SrcParser implements CotComment {
  /**
   * Body of the comment without its delimiters; stays null until a parse succeeds.
   */
  SrcToken textToken = null;
  boolean hasText = false;
  // 0 for a block comment, 1 for a line comment
  int commentType = -1;

  // Collapses whitespace runs into single spaces and drops a '*' that follows a line break.
  static String extractText(SrcToken token) {
    String text = token.getText();
    if (text.length() <= 0) {
      // An empty body yields null rather than an empty string.
      return null;
    } else {
      // Example: the body "\n * Adds a node.\n * Returns it." becomes "Adds a node. Returns it.".
      // A star after a newline is skipped while inWhitespace stays set, so a whole run such as
      // "**" after a newline is dropped.
      StringBuffer buffer = new StringBuffer();
      boolean afterNewline = false;
      boolean inWhitespace = false;
      int length = text.length();

      for(int index = 0; index < length; ++index) {
        char ch = text.charAt(index);
        if (SrcParser.isWhitespace(ch)) {
          inWhitespace = true;
          if (ch == '\n') {
            afterNewline = true;
          }
        } else {
          if (inWhitespace && (ch != '*' || !afterNewline)) {
            buffer.append(' ');
            inWhitespace = false;
            afterNewline = false;
          }

          if (!inWhitespace) {
            buffer.append(ch);
          }
        }
      }

      text = buffer.toString().trim();
      return text;
    }
  }

  protected void elementParse() throws SrcParseException {
    this.textToken = null;
    this.readChar();
    int start = this.pos - 1;
    if (this.ch == 47) {
      this.readChar();
      if (this.ch == 47) {
        this.commentType = 1;
      } else if (this.ch == 42) {
        this.commentType = 0;
      } else {
        this.expectedError("/", "*");
      }
    } else {
      this.require(false, SrcMessages.getMessage(8));
    }

    switch(this.commentType) {
      case 0:
        this.children.add(new SrcToken(this, this.text, start, this.pos));
        start = this.pos;

        while(this.ch != -1) {
          int previous = this.ch;
          this.readChar();
          if (this.ch == 47 && previous == 42) {
            this.textToken = new SrcToken(this, this.text, start, this.pos - 2);
            this.children.add(this.textToken);
            this.children.add(new SrcToken(this, this.text, this.pos - 2, this.pos));
            this.readChar();
            // The closing delimiter must end the element's text.
            this.require(this.ch == -1, SrcMessages.getMessage(5));
            return;
          }
        }

        this.require(false, SrcMessages.getMessage(21));
        break;
      case 1:
        this.children.add(new SrcToken(this, this.text, start, this.pos));
        start = this.pos;

        // A line comment's body runs to the end of the element's text.
        while(this.ch != -1) {
          this.readChar();
        }

        this.textToken = new SrcToken(this, this.text, start, this.pos - 1);
        this.children.add(this.textToken);
        return;
      default:
        break;
    }

  }

  public String getNormalText() {
    if (this.parse()) {
      return null;
    } else {
      return null;
    }
  }

  /**
   * Keeps the normalized text up to and including its first period, or all of it when there is
   * none; for example "Adds a node. Returns it." gives "Adds a node.".
   */
  public String getSummaryText() {
    if (this.parse()) {
      if (this.textToken == null) {
        return null;
      } else {
        String text = extractText(this.textToken);
        if (text == null) {
          return null;
        }
        StringBuffer summary = new StringBuffer();
        int length = text.length();

        for(int index = 0; index < length; ++index) {
          char ch = text.charAt(index);
          summary.append(ch);
          if (ch == '.') {
            break;
          }
        }

        return summary.toString();
      }
    } else {
      return null;
    }
  }

  public String getCommentText() {
    if (this.parse() && this.textToken != null) {
      return extractText(this.textToken);
    } else {
      return null;
    }
  }

  public int getType() {
    return this.parse() ? this.commentType : -1;
  }

  SrcComment(SrcSimpleElement owner, String source) {
    super(owner, source);
  }

  SrcComment(SrcSimpleElement owner, String source, int start, int end) {
    super(owner, source, start, end);
  }
}
