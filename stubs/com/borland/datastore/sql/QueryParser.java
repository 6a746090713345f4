// Stands in for the maker's com.borland.datastore.sql.QueryParser (library not available):
// parses "SELECT list FROM table [WHERE condition]" into AST nodes; the condition takes OR, AND,
// NOT, comparisons, IS [NOT] NULL, + - * /, unary minus, parentheses, literals (numbers, 'strings',
// TRUE, FALSE, NULL) and column names (letters, digits, _, $ and dots).
package com.borland.datastore.sql;

import java.util.Vector;

public class QueryParser {
  String text;
  int pos;
  String token;
  boolean quoted;

  public AST parse(String sql) throws Exception {
    text = sql;
    pos = 0;
    advance();
    expectWord("SELECT");
    Vector list = new Vector();
    do {
      if (token.equals("*")) {
        advance();
        list.addElement(new AST(AST.STAR, null, null));
      }
      else {
        list.addElement(expression());
      }
    } while (acceptSymbol(","));
    AST[] items = new AST[list.size()];
    list.copyInto(items);
    expectWord("FROM");
    AST table = new AST(AST.TABLE_REF, null, new Object[] {identifier()});
    AST where = null;
    if (isWord("WHERE")) {
      advance();
      where = condition();
    }
    if (token.length() > 0) {
      throw new Exception("Unexpected \"" + token + "\" at " + pos + " in: " + sql);
    }
    return new AST(AST.SELECT, new AST[] {new AST(AST.ERROR, items, null), table, where}, null);
  }

  // ---- tokens

  void advance() throws Exception {
    quoted = false;
    while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
      pos++;
    }
    if (pos >= text.length()) {
      token = "";
      return;
    }
    char c = text.charAt(pos);
    int start = pos;
    if (c == '\'') {
      StringBuffer sb = new StringBuffer();
      pos++;
      while (true) {
        if (pos >= text.length()) {
          throw new Exception("Unterminated string in: " + text);
        }
        char d = text.charAt(pos++);
        if (d == '\'') {
          if (pos < text.length() && text.charAt(pos) == '\'') {
            sb.append('\'');
            pos++;
            continue;
          }
          break;
        }
        sb.append(d);
      }
      token = sb.toString();
      quoted = true;
      return;
    }
    if (Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '.') {
      while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || "_$.".indexOf(text.charAt(pos)) >= 0)) {
        pos++;
      }
    }
    else if (pos + 1 < text.length() && ("<=".equals(text.substring(pos, pos + 2)) || ">=".equals(text.substring(pos, pos + 2))
        || "<>".equals(text.substring(pos, pos + 2)) || "!=".equals(text.substring(pos, pos + 2)))) {
      pos += 2;
    }
    else {
      pos++;
    }
    token = text.substring(start, pos);
  }

  boolean isWord(String w) {
    return !quoted && token.equalsIgnoreCase(w);
  }

  void expectWord(String w) throws Exception {
    if (!isWord(w)) {
      throw new Exception("Expected " + w + " but found \"" + token + "\" in: " + text);
    }
    advance();
  }

  boolean acceptSymbol(String s) throws Exception {
    if (!quoted && token.equals(s)) {
      advance();
      return true;
    }
    return false;
  }

  String identifier() throws Exception {
    if (quoted || token.length() == 0 || !(Character.isLetter(token.charAt(0)) || "_$".indexOf(token.charAt(0)) >= 0)) {
      throw new Exception("Expected a name but found \"" + token + "\" in: " + text);
    }
    String name = token;
    advance();
    return name;
  }

  // ---- conditions and expressions

  AST condition() throws Exception {
    AST left = conjunction();
    while (isWord("OR")) {
      advance();
      left = new AST(AST.OR, new AST[] {left, conjunction()}, null);
    }
    return left;
  }

  AST conjunction() throws Exception {
    AST left = negation();
    while (isWord("AND")) {
      advance();
      left = new AST(AST.AND, new AST[] {left, negation()}, null);
    }
    return left;
  }

  AST negation() throws Exception {
    if (isWord("NOT")) {
      advance();
      return new AST(AST.NOT, new AST[] {negation()}, null);
    }
    return comparison();
  }

  AST comparison() throws Exception {
    AST left = expression();
    if (isWord("IS")) {
      advance();
      boolean not = isWord("NOT");
      if (not) {
        advance();
      }
      expectWord("NULL");
      return new AST(not ? AST.TEST_NOT_NULL : AST.TEST_NULL, new AST[] {left}, null);
    }
    String[] ops = {"=", "<>", "!=", "<", "<=", ">", ">="};
    int[] tags = {AST.EQ, AST.NE, AST.NE, AST.LT, AST.LE, AST.GT, AST.GE};
    for (int i = 0; i < ops.length; i++) {
      if (!quoted && token.equals(ops[i])) {
        advance();
        return new AST(tags[i], new AST[] {left, expression()}, null);
      }
    }
    return left;
  }

  AST expression() throws Exception {
    AST left = term();
    while (!quoted && (token.equals("+") || token.equals("-"))) {
      int tag = token.equals("+") ? AST.PLUS : AST.MINUS;
      advance();
      left = new AST(tag, new AST[] {left, term()}, null);
    }
    return left;
  }

  AST term() throws Exception {
    AST left = factor();
    while (!quoted && (token.equals("*") || token.equals("/"))) {
      int tag = token.equals("*") ? AST.TIMES : AST.DIV;
      advance();
      left = new AST(tag, new AST[] {left, factor()}, null);
    }
    return left;
  }

  AST factor() throws Exception {
    if (quoted) {
      AST a = new AST(AST.LITERAL_STRING, null, token);
      advance();
      return a;
    }
    if (acceptSymbol("(")) {
      AST a = condition();
      if (!acceptSymbol(")")) {
        throw new Exception("Expected ) in: " + text);
      }
      return a;
    }
    if (acceptSymbol("-")) {
      return new AST(AST.NEG, new AST[] {factor()}, null);
    }
    if (acceptSymbol("+")) {
      return new AST(AST.POS, new AST[] {factor()}, null);
    }
    if (token.length() > 0 && (Character.isDigit(token.charAt(0)) || token.charAt(0) == '.')) {
      String number = token;
      advance();
      if (number.indexOf('.') < 0) {
        long l = Long.parseLong(number);
        if (l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE) {
          AST a = new AST(AST.LITERAL_INT, null, Integer.valueOf((int) l));
          a.intValue = (int) l;
          return a;
        }
        return new AST(AST.LITERAL_LONG, null, Long.valueOf(l));
      }
      return new AST(AST.LITERAL_BIGDECIMAL, null, new java.math.BigDecimal(number));
    }
    if (isWord("TRUE") || isWord("FALSE")) {
      AST a = new AST(AST.LITERAL_BOOLEAN, null, Boolean.valueOf(isWord("TRUE")));
      a.intValue = isWord("TRUE") ? 1 : 0;
      advance();
      return a;
    }
    if (isWord("NULL")) {
      advance();
      return new AST(AST.LITERAL_NULL, null, null);
    }
    return new AST(AST.COLUMN_REF, null, new Object[] {identifier()});
  }
}
