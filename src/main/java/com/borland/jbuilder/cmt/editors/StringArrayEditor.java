package com.borland.jbuilder.cmt.editors;

import com.borland.jbuilder.cmt.jb.JbPropertyState;

/**
 * Java source text of String arrays for the descriptor editors.
 */
public class StringArrayEditor {
  /**
   * <code>new String[] {"a", "b"}</code>; "null" for no array.
   */
  public static String javaInitializationForArrayOfStrings(String[] strings) {
    // A null array gives "null" and an empty one gives "new String[] {}". For example, {"a", "b"}
    // gives new String[] {"a", "b"}.
    if (strings == null)
      return "null";
    StringBuffer sb = new StringBuffer("new String[] {");
    for (int i = 0; i < strings.length; i++) {
      if (i > 0)
        sb.append(", ");
      sb.append(JbPropertyState.quote(strings[i]));
    }
    return sb.append('}').toString();
  }
}
