// Stands in for the maker's com.borland.datastore.sql.AST (library not available):
// a node of a parsed SQL statement: tag says what it is (the operator and literal codes below),
// args holds the operands, value the literal (or, for a column reference, {name}), intValue the
// value of an integer or boolean literal. A SELECT's node has args {select list, from, where}.
package com.borland.datastore.sql;

public class AST {
  public static final int ERROR = 0, OR = 1, AND = 2, NE = 3, LT = 4, LE = 5, EQ = 6, GE = 7, GT = 8,
      PLUS = 9, MINUS = 10, TIMES = 11, DIV = 12, CONCAT = 13, POSITION = 14, TRIMBOTH = 15,
      TRIMLEADING = 16, TRIMTRAILING = 17, POS = 18, NEG = 19, NOT = 20, LOWER = 21, UPPER = 22,
      TEST_NULL = 32, TEST_NOT_NULL = 36, LITERAL_NULL = 38, LITERAL_INT = 41, LITERAL_LONG = 42,
      LITERAL_DOUBLE = 44, LITERAL_BIGDECIMAL = 47, LITERAL_BOOLEAN = 48, LITERAL_STRING = 53,
      COLUMN_REF = 80, SELECT = 90, STAR = 91, TABLE_REF = 92;

  public int tag;
  public AST[] args;
  public Object value;
  public int intValue;

  public AST(int tag, AST[] args, Object value) {
    this.tag = tag;
    this.args = args;
    this.value = value;
  }

  public String toString() {
    StringBuffer sb = new StringBuffer("(").append(tag);
    if (value instanceof Object[]) {
      sb.append(' ').append(((Object[]) value)[0]);
    }
    else if (value != null) {
      sb.append(' ').append(value);
    }
    for (int i = 0; args != null && i < args.length; i++) {
      sb.append(' ').append(args[i]);
    }
    return sb.append(')').toString();
  }
}
