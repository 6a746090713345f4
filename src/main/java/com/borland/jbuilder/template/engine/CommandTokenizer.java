package com.borland.jbuilder.template.engine;

import java.util.Vector;

/**
 * Splits the condition of a template command ("Server == \"true\" && !Client") into tokens:
 * names, strings and numbers (with their text as value), and the operators of a condition.
 * Operators are grouped: comparisons, then "&&", then "||", so the loosest operator of a
 * condition is found with <code>CmdTokenVector.findGroupIndex</code>.
 */
public class CommandTokenizer implements TokenSource {
  // token kinds; the kinds with a value are negative
  public static final int NAME = -1;
  /**
   * The negative kinds carry their text as a value (see valued); operators carry only their
   * symbol.
   */
  public static final int STRING = -2;
  public static final int NUMBER = -3;
  public static final int EQUAL = 1;
  public static final int NOT_EQUAL = 2;
  public static final int AND = 3;
  public static final int OR = 4;
  public static final int NOT = 5;
  public static final int LPAREN = 6;
  public static final int RPAREN = 7;
  public static final int ERROR = 8;

  // operator groups
  public static final int GROUP_NONE = 0;
  public static final int GROUP_COMPARE = 1;
  public static final int GROUP_AND = 2;
  public static final int GROUP_OR = 3;

  private String text = "";

  public void setText(String text) {
    // Null is kept as empty text, so tokenizing it adds no tokens.
    this.text = text == null ? "" : text;
  }

  public String getText() {
    return text;
  }

  /**
   * Tokens are appended; anything already in elements is kept. Tokenizing never fails: a character
   * it can't read becomes an ERROR token.
   */
  public void tokenize(Vector elements) {
    int i = 0;
    int n = text.length();
    while (i < n) {
      char c = text.charAt(i);
      if (Character.isWhitespace(c)) {
        i++;
      }
      else if (Character.isJavaIdentifierStart(c)) {
        int start = i;
        // '.' is allowed after the first character, so "a.b.c" is one NAME. A name can't start
        // with '.'.
        while (i < n && (Character.isJavaIdentifierPart(text.charAt(i)) || text.charAt(i) == '.')) {
          i++;
        }
        elements.addElement(valued(NAME, text.substring(start, i)));
      }
      else if (Character.isDigit(c)) {
        int start = i;
        // Only digits are read, so "1.5" gives NUMBER "1", ERROR "." and NUMBER "5".
        while (i < n && Character.isDigit(text.charAt(i))) {
          i++;
        }
        elements.addElement(valued(NUMBER, text.substring(start, i)));
      }
      else if (c == '"') {
        StringBuffer sb = new StringBuffer();
        for (i++; i < n && text.charAt(i) != '"'; i++) {
          // A backslash takes the next character as it is: \" gives a quote and \n gives "n". A
          // trailing backslash is kept.
          if (text.charAt(i) == '\\' && i + 1 < n) {
            i++;
          }
          sb.append(text.charAt(i));
        }
        // This skips the closing quote. An unclosed string runs to the end of the text, and i then
        // passes n, which ends the loop.
        i++;
        elements.addElement(valued(STRING, sb.toString()));
      }
      else if (text.startsWith("==", i)) {
        elements.addElement(new CmdToken(EQUAL, GROUP_COMPARE, "=="));
        i += 2;
      }
      else if (text.startsWith("!=", i)) {
        elements.addElement(new CmdToken(NOT_EQUAL, GROUP_COMPARE, "!="));
        i += 2;
      }
      else if (text.startsWith("&&", i)) {
        elements.addElement(new CmdToken(AND, GROUP_AND, "&&"));
        i += 2;
      }
      else if (text.startsWith("||", i)) {
        elements.addElement(new CmdToken(OR, GROUP_OR, "||"));
        i += 2;
      }
      else if (c == '!') {
        elements.addElement(new CmdToken(NOT, GROUP_NONE, "!"));
        i++;
      }
      else if (c == '(') {
        elements.addElement(new CmdToken(LPAREN, GROUP_NONE, "("));
        i++;
      }
      else if (c == ')') {
        elements.addElement(new CmdToken(RPAREN, GROUP_NONE, ")"));
        i++;
      }
      else {
        // A lone '=', '&' or '|' ends up here as an ERROR token holding that character.
        elements.addElement(valued(ERROR, String.valueOf(c)));
        i++;
      }
    }
  }

  private static CmdToken valued(int kind, String value) {
    CmdToken token = new CmdToken(kind, GROUP_NONE, value);
    token.setValue(value);
    return token;
  }

  public CommandTokenizer() {
  }

  public CommandTokenizer(String text) {
    setText(text);
  }
}
