package com.borland.jbuilder.jot.cls;

import com.borland.jbuilder.jot.JotValue;

/**
 * The constant value of a field of a class file; toString() gives it as a
 * Java literal.
 */
public class ClsValue implements JotValue {

  Object value;
  String type;

  ClsValue(Object value, String type) {
    this.value = value;
    this.type = type;
  }

  public boolean isPrimitive() {
    // Strings and null count as not primitive.
    return value instanceof Number || value instanceof Character || value instanceof Boolean;
  }

  public Object getValue() {
    return value;
  }

  public String toString() {
    if (value == null) {
      return "null";
    }
    if (value instanceof String) {
      return quote((String) value, '"');
    }
    if (value instanceof Character) {
      return quote(value.toString(), '\'');
    }
    if (value instanceof Long) {
      // Example: 5 gives "5L". Without the suffix, a value outside the int range would not read as
      // a literal.
      return value + "L";
    }
    if (value instanceof Float) {
      Float f = (Float) value;
      // NaN and the infinities have no literal, so they are written as constant expressions that
      // give the same value.
      if (f.isNaN()) {
        return "(0.0f / 0.0f)";
      }
      if (f.isInfinite()) {
        return f.floatValue() > 0 ? "(1.0f / 0.0f)" : "(-1.0f / 0.0f)";
      }
      // Float.toString() output such as "1.0E10" stays a valid literal once the f is added.
      return value + "f";
    }
    if (value instanceof Double) {
      Double d = (Double) value;
      if (d.isNaN()) {
        return "(0.0 / 0.0)";
      }
      if (d.isInfinite()) {
        return d.doubleValue() > 0 ? "(1.0 / 0.0)" : "(-1.0 / 0.0)";
      }
    }
    // Other numbers and booleans, such as "2.5" or "true", are already valid literals as they
    // print.
    return value.toString();
  }

  static String quote(String s, char q) {
    StringBuffer b = new StringBuffer();
    b.append(q);
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '\n': b.append("\\n"); break;
        case '\r': b.append("\\r"); break;
        case '\t': b.append("\\t"); break;
        case '\b': b.append("\\b"); break;
        case '\f': b.append("\\f"); break;
        case '\\': b.append("\\\\"); break;
        case '"':
        case '\'':
          // Only the quote that delimits the literal is escaped: ' inside a string and " inside a
          // char stay as they are.
          if (c == q) {
            b.append('\\');
          }
          b.append(c);
          break;
        default:
          // Characters outside printable ASCII become a backslash, 'u' and four lowercase hex
          // digits. Example: char 0xE9 gives u00e9 after the backslash.
          if (c < 32 || c > 126) {
            String hex = Integer.toHexString(c);
            b.append("\\u");
            for (int k = hex.length(); k < 4; k++) {
              b.append('0');
            }
            b.append(hex);
          }
          else {
            b.append(c);
          }
      }
    }
    b.append(q);
    return b.toString();
  }
}
