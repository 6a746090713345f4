package com.borland.jbuilder.cot;

/**
 * Layout of the IDL text the model writes: indentation and braces of new declarations.
 */
public class CotCodeGen {
  /**
   * Spaces per indent level: level 3 at the default of 2 gives 6 spaces.
   */
  static int basicOffset = 2;
  static String lineSeparator = "\n";

  /**
   * The offset is static and shared, so this changes the indentation of all text generated
   * afterwards.
   */
  public static void setIndent(int offset) {
    basicOffset = offset;
  }

  public static String getIndentWhitespace(int level) {
    StringBuffer sb = new StringBuffer();
    // A level or offset of zero or less gives an empty string.
    for (int i = level * basicOffset; i > 0; i--)
      sb.append(' ');
    return sb.toString();
  }

  /**
   * An empty body for a declaration at the given level, with its closing semicolon:
   * " {\\n<indent>}"; the closing semicolon is added where it is inserted.
   */
  public static String getIndentedBraces(int level) {
    return " {" + lineSeparator + getIndentWhitespace(level) + "}";
  }

  /**
   * The IDL text of a source file, with the changes made through the model.
   */
  public static String getText(CotSourceFile file) {
    return file.out();
  }
}
