package com.borland.jbuilder.cmt.editors;

import java.beans.PropertyEditorSupport;

/**
 * Edits a String value; its source is a Java string literal.
 */
public class StringEditor extends PropertyEditorSupport {
  /** The Java literal of the text: quoted, with quotes, backslashes and controls escaped. */
  public static String textToSource(String text) {
    if (text == null)
      return "null";
    StringBuffer sb = new StringBuffer("\"");
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '"':
          sb.append("\\\"");
          break;
        case '\\':
          sb.append("\\\\");
          break;
        case '\n':
          sb.append("\\n");
          break;
        case '\r':
          sb.append("\\r");
          break;
        case '\t':
          sb.append("\\t");
          break;
        default:
          // Other control chars and everything past '~' become a backslash-u escape. OR-ing with
          // 0x10000 forces five hex digits and the leading 1 is dropped, so 0xE9 gives 00e9.
          if (c < ' ' || c > '~')
            sb.append("\\u").append(Integer.toHexString(0x10000 | c).substring(1));
          else
            sb.append(c);
      }
    }
    return sb.append('"').toString();
  }

  public String getAsText() {
    Object v = getValue();
    return v != null ? v.toString() : "";
  }

  public void setAsText(String text) {
    setValue(text);
  }

  public String getJavaInitializationString() {
    return textToSource((String)getValue());
  }
}
