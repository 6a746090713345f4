// Stands in for the maker's com.borland.dbswing.DBUtilities (library not available): text helpers of the data-aware controls.
package com.borland.dbswing;

public class DBUtilities {
  static final int WRAP = 60;

  /** The text broken into lines of at most about 60 characters, at spaces, for a message box. */
  public static String getWrappedText(String text) {
    if (text == null) {
      return null;
    }
    StringBuffer sb = new StringBuffer();
    int lineLength = 0;
    java.util.StringTokenizer words = new java.util.StringTokenizer(text, " \n", true);
    while (words.hasMoreTokens()) {
      String w = words.nextToken();
      if (w.equals("\n")) {
        sb.append('\n');
        lineLength = 0;
      }
      else if (w.equals(" ")) {
        if (lineLength > 0) {
          sb.append(' ');
          lineLength++;
        }
      }
      else {
        if (lineLength > 0 && lineLength + w.length() > WRAP) {
          sb.setLength(sb.length() - (sb.charAt(sb.length() - 1) == ' ' ? 1 : 0));
          sb.append('\n');
          lineLength = 0;
        }
        sb.append(w);
        lineLength += w.length();
      }
    }
    return sb.toString();
  }
}
