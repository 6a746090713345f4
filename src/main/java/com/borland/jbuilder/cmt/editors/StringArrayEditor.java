package com.borland.jbuilder.cmt.editors;

/**
 * Java source text of String arrays for the descriptor editors.
 */
public class StringArrayEditor {
  /**
   * <code>new String[] {"a", "b"}</code>; "null" for no array.
   */
  public static String javaInitializationForArrayOfStrings(String[] strings) {
    if (strings == null)
      return "null";
    StringBuffer sb = new StringBuffer("new String[] {");
    for (int i = 0; i < strings.length; i++) {
      if (i > 0)
        sb.append(", ");
      if (strings[i] == null) {
        sb.append("null");
        continue;
      }
      sb.append('"');
      for (int j = 0; j < strings[i].length(); j++) {
        char c = strings[i].charAt(j);
        if (c == '"' || c == '\\')
          sb.append('\\');
        sb.append(c);
      }
      sb.append('"');
    }
    return sb.append('}').toString();
  }
}
