package com.borland.jbuilder.editor;

import com.borland.primetime.editor.BasicStyleMap;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.Scanner;

import java.util.HashSet;

import javax.swing.text.Segment;

/**
 * Colours SQL: keywords in any case, identifiers, numbers, '...' strings (a doubled quote stays
 * inside), "..." quoted names, "--" line comments and block comments. The state carried from line
 * to line is 1 inside a block comment and 0 elsewhere.
 */
class SQLScanner implements Scanner {
  private static final int STATE_CODE = 0;
  private static final int STATE_COMMENT = 1;

  /**
   * Upper case only; words are upper-cased before lookup, so "select" and "Select" match too.
   */
  private static final HashSet keywords = JavaScanner.toSet(new String[] {
    "ADD", "ALL", "ALTER", "AND", "ANY", "AS", "ASC", "AVG", "BEGIN", "BETWEEN", "BY", "CASCADE",
    "CASE", "CAST", "CHAR", "CHARACTER", "CHECK", "CLOSE", "COMMIT", "CONSTRAINT", "COUNT",
    "CREATE", "CROSS", "CURRENT", "CURSOR", "DATE", "DECIMAL", "DECLARE", "DEFAULT", "DELETE",
    "DESC", "DISTINCT", "DOUBLE", "DROP", "ELSE", "END", "ESCAPE", "EXCEPT", "EXEC", "EXECUTE",
    "EXISTS", "FETCH", "FLOAT", "FOR", "FOREIGN", "FROM", "FULL", "FUNCTION", "GRANT", "GROUP",
    "HAVING", "IN", "INDEX", "INNER", "INSERT", "INT", "INTEGER", "INTERSECT", "INTO", "IS",
    "JOIN", "KEY", "LEFT", "LIKE", "MAX", "MIN", "NATURAL", "NOT", "NULL", "NUMERIC", "OF", "ON",
    "OPEN", "OR", "ORDER", "OUTER", "PRIMARY", "PROCEDURE", "REAL", "REFERENCES", "REVOKE",
    "RIGHT", "ROLLBACK", "SELECT", "SET", "SMALLINT", "SOME", "SUM", "TABLE", "THEN", "TIME",
    "TIMESTAMP", "TO", "TRIGGER", "UNION", "UNIQUE", "UPDATE", "VALUES", "VARCHAR", "VIEW",
    "WHEN", "WHERE", "WITH", "WORK"
  });

  public int scanLine(Segment text, int initialState, EditorDocument.StyledLeafElement line) {
    char[] c = text.array;
    int end = text.offset + text.count;
    int i = text.offset;
    int state = initialState;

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
      else if (ch == '-' && i + 1 < end && c[i + 1] == '-') {
        // Stops before the line end, which the whitespace branch then takes.
        i = JavaScanner.lineContentEnd(c, i, end);
        line.addToken(i - start, BasicStyleMap.COMMENT);
      }
      else if (ch == '/' && i + 1 < end && c[i + 1] == '*') {
        i += 2;
        state = STATE_COMMENT;
        line.addToken(i - start, BasicStyleMap.COMMENT);
      }
      else if (Character.isLetter(ch) || ch == '_') {
        // A word must start with a letter or '_' but may go on with '$' and '#'.
        while (i < end && (Character.isLetterOrDigit(c[i]) || c[i] == '_' || c[i] == '$' || c[i] == '#')) {
          i++;
        }
        String word = new String(c, start, i - start).toUpperCase();
        line.addToken(i - start, keywords.contains(word) ? BasicStyleMap.RESERVED_WORD : BasicStyleMap.IDENTIFIER);
      }
      else if (Character.isDigit(ch) || (ch == '.' && i + 1 < end && Character.isDigit(c[i + 1]))) {
        // Uses Java's number rules, so a trailing l, f or d letter is taken into the number.
        i = JavaScanner.numberEnd(c, i, end);
        line.addToken(i - start, BasicStyleMap.NUMBER);
      }
      else if (ch == '\'' || ch == '"') {
        // A doubled quote stands for the quote itself and does not end the literal.
        i++;
        // No backslash escapes. 'it''s' is one token, and an unclosed literal ends at the line end
        // with the state unchanged.
        while (i < end && c[i] != '\n' && c[i] != '\r') {
          if (c[i] == ch) {
            if (i + 1 < end && c[i + 1] == ch) {
              i += 2;
              continue;
            }
            i++;
            break;
          }
          i++;
        }
        // Double quotes mark a quoted name, so it is coloured as an identifier.
        line.addToken(i - start, ch == '\'' ? BasicStyleMap.STRING : BasicStyleMap.IDENTIFIER);
      }
      else {
        i++;
        line.addToken(1, BasicStyleMap.SYMBOL);
      }
    }
    return state;
  }
}
