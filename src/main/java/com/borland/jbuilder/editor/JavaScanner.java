package com.borland.jbuilder.editor;

import com.borland.primetime.editor.BasicStyleMap;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.Scanner;

import java.util.HashSet;

import javax.swing.text.Segment;

/**
 * Colours Java source: keywords, identifiers, numbers, string and character literals, comments
 * and symbols. The state carried from line to line is 1 inside a block comment and 0 elsewhere.
 * The same rules serve the C-like languages (C++, IDL) given their own keywords, with '#' lines
 * then coloured as preprocessor directives.
 */
public class JavaScanner implements Scanner {
  /**
   * These states are returned by scanLine and passed back as initialState for the next line, so
   * their values must stay stable.
   */
  private static final int STATE_CODE = 0;
  private static final int STATE_COMMENT = 1;

  private static final String[] keywords = {
    "abstract", "boolean", "break", "byte", "case", "catch", "char", "class", "const",
    "continue", "default", "do", "double", "else", "extends", "false", "final", "finally",
    "float", "for", "goto", "if", "implements", "import", "instanceof", "int", "interface",
    "long", "native", "new", "null", "package", "private", "protected", "public", "return",
    "short", "static", "strictfp", "super", "switch", "synchronized", "this", "throw", "throws",
    "transient", "true", "try", "void", "volatile", "while"
  };

  private static final HashSet javaKeywords = toSet(keywords);

  private final HashSet reserved;
  private final boolean preprocessor;

  static HashSet toSet(String[] words) {
    HashSet set = new HashSet();
    for (int i = 0; i < words.length; i++) {
      set.add(words[i]);
    }
    return set;
  }

  /**
   * The reserved words of Java.
   */
  public static String[] getKeywords() {
    // Returns a copy, so a caller writing to it cannot change the shared array.
    return keywords.clone();
  }

  public JavaScanner() {
    this(javaKeywords, false);
  }

  /**
   * A scanner for another C-like language: its reserved words, and whether a line starting with
   * '#' is a preprocessor directive.
   */
  JavaScanner(HashSet reserved, boolean preprocessor) {
    this.reserved = reserved;
    this.preprocessor = preprocessor;
  }

  public int scanLine(Segment text, int initialState, EditorDocument.StyledLeafElement line) {
    char[] c = text.array;
    int end = text.offset + text.count;
    int i = text.offset;
    int state = initialState;

    // Only a line that starts outside a block comment can be a directive. With no leading blanks
    // the whitespace token has length 0, e.g. "  #include x" gives 2 whitespace and the rest
    // preprocessor.
    if (preprocessor && state == STATE_CODE) {
      int j = i;
      while (j < end && (c[j] == ' ' || c[j] == '\t')) {
        j++;
      }
      if (j < end && c[j] == '#') {
        line.addToken(j - i, BasicStyleMap.WHITESPACE);
        line.addToken(end - j, BasicStyleMap.PREPROCESSOR);
        // The directive takes the whole line, so no block comment can open on it.
        return STATE_CODE;
      }
    }

    while (i < end) {
      int start = i;
      char ch = c[i];
      if (state == STATE_COMMENT) {
        while (i < end && !(c[i] == '*' && i + 1 < end && c[i + 1] == '/')) {
          i++;
        }
        if (i < end) {
          i += 2;
          state = STATE_CODE;
        }
        line.addToken(i - start, BasicStyleMap.COMMENT);
      }
      else if (Character.isWhitespace(ch)) {
        while (i < end && Character.isWhitespace(c[i])) {
          i++;
        }
        line.addToken(i - start, BasicStyleMap.WHITESPACE);
      }
      else if (ch == '/' && i + 1 < end && c[i + 1] == '/') {
        // Stops before '\n' or '\r', so the line end is left for the whitespace branch.
        i = lineContentEnd(c, i, end);
        line.addToken(i - start, BasicStyleMap.COMMENT);
      }
      else if (ch == '/' && i + 1 < end && c[i + 1] == '*') {
        i += 2;
        state = STATE_COMMENT;
        line.addToken(i - start, BasicStyleMap.COMMENT);
      }
      else if (Character.isJavaIdentifierStart(ch)) {
        while (i < end && Character.isJavaIdentifierPart(c[i])) {
          i++;
        }
        String word = new String(c, start, i - start);
        // The lookup is case-sensitive, and the reserved set decides the language.
        line.addToken(i - start, reserved.contains(word) ? BasicStyleMap.RESERVED_WORD : BasicStyleMap.IDENTIFIER);
      }
      else if (Character.isDigit(ch) || (ch == '.' && i + 1 < end && Character.isDigit(c[i + 1]))) {
        // ".5" is a number, while a lone '.' falls through to a symbol.
        i = numberEnd(c, i, end);
        line.addToken(i - start, BasicStyleMap.NUMBER);
      }
      else if (ch == '"' || ch == '\'') {
        // Literals never carry over a line, so the state is unchanged.
        i = quoteEnd(c, i, end);
        line.addToken(i - start, BasicStyleMap.STRING);
      }
      else {
        // One character per symbol token, which keeps the loop advancing on any input.
        i++;
        line.addToken(1, BasicStyleMap.SYMBOL);
      }
    }
    // Only a block comment carries over; strings and line comments end with the line.
    return state;
  }

  /**
   * The end of the line's text, before its line end.
   */
  static int lineContentEnd(char[] c, int i, int end) {
    while (i < end && c[i] != '\n' && c[i] != '\r') {
      i++;
    }
    return i;
  }

  /**
   * The end of a literal number: decimal, octal or hexadecimal, with a fraction, an exponent and a
   * type suffix.
   */
  static int numberEnd(char[] c, int i, int end) {
    // Hexadecimal: "0x1F" is taken whole, and the letters a to f count as digits.
    if (c[i] == '0' && i + 1 < end && (c[i + 1] == 'x' || c[i + 1] == 'X')) {
      i += 2;
      while (i < end && Character.digit(c[i], 16) != -1) {
        i++;
      }
    }
    else {
      // Digits and dots in any mix, so "1.2.3" is one number token.
      while (i < end && (Character.isDigit(c[i]) || c[i] == '.')) {
        i++;
      }
      // An exponent is taken only when a digit follows it, with an optional sign: "1e+5" is one
      // number, while "1ex" gives number "1" and identifier "ex".
      if (i < end && (c[i] == 'e' || c[i] == 'E')) {
        int j = i + 1;
        if (j < end && (c[j] == '+' || c[j] == '-')) {
          j++;
        }
        if (j < end && Character.isDigit(c[j])) {
          i = j;
          while (i < end && Character.isDigit(c[i])) {
            i++;
          }
        }
      }
    }
    // At most one suffix letter, e.g. "10L" or "1.5f".
    if (i < end && "lLfFdD".indexOf(c[i]) != -1) {
      i++;
    }
    return i;
  }

  /**
   * The end of a string or character literal, after its closing quote; an unclosed literal ends
   * with the line's text. A backslash escapes the character after it.
   */
  static int quoteEnd(char[] c, int i, int end) {
    // c[i] must be the opening quote; it is included in the token.
    char quote = c[i++];
    while (i < end && c[i] != quote && c[i] != '\n' && c[i] != '\r') {
      // A backslash skips the next character unless that is a line end, so "a\"b" (with its
      // quotes) is one token.
      if (c[i] == '\\' && i + 1 < end && c[i + 1] != '\n' && c[i + 1] != '\r') {
        i++;
      }
      i++;
    }
    // An unclosed literal stops before the line end without consuming it.
    if (i < end && c[i] == quote) {
      i++;
    }
    return i;
  }
}
