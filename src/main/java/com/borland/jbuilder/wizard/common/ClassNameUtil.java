package com.borland.jbuilder.wizard.common;

import java.io.File;

/**
 * Helpers the wizards use on class and package names as typed on their pages.
 */
public class ClassNameUtil {

  /**
   * True for one or more Java identifiers joined by dots ("Frame1", "a.b.Frame1"); false for an
   * empty name, a keyword, or a name with an empty part ("a..b", ".a", "a.").
   */
  public static boolean validClass(String name) {
    if (name == null || name.length() == 0)
      return false;
    int start = 0;
    // Each dot-separated part is checked in turn, so "a..b" fails on the empty part between the
    // dots.
    while (true) {
      int dot = name.indexOf('.', start);
      String part = dot < 0 ? name.substring(start) : name.substring(start, dot);
      if (!validIdentifier(part))
        return false;
      if (dot < 0)
        return true;
      start = dot + 1;
    }
  }

  /** True when the name is qualified by a package ("a.B"). */
  public static boolean hasPackage(String name) {
    // A trailing dot, as in "a.", also counts as having a package.
    return name != null && name.indexOf('.') >= 0;
  }

  /** "a.b.Frame1" gives "Frame1"; a name without package comes back as is. */
  public static String getClassName(String name) {
    if (name == null)
      return null;
    // With no dot, lastIndexOf gives -1 and the substring starts at 0, so the whole name returns.
    return name.substring(name.lastIndexOf('.') + 1);
  }

  /** "a.b.Frame1" gives "a.b"; a name without package gives "". */
  public static String getPackageName(String name) {
    // Null is treated like a name without package.
    if (name == null)
      return "";
    int i = name.lastIndexOf('.');
    return i < 0 ? "" : name.substring(0, i);
  }

  /** The qualified name of className in packageName; an empty package gives className alone. */
  public static String buildName(String packageName, String className) {
    // A null package counts as empty, so "" and null both give className unchanged.
    if (packageName == null || packageName.length() == 0)
      return className;
    return packageName + "." + className;
  }

  /** The path of the class's file in folder, "src/a/Frame1.java"; an empty folder gives the file name. */
  public static String getFile(String folder, String className, String extension) {
    String fileName = className + extension;
    if (folder == null || folder.length() == 0)
      return fileName;
    // Avoids a doubled separator: "src" and "src/" both give "src/Frame1.java" where the separator
    // is '/'.
    if (folder.endsWith(File.separator))
      return folder + fileName;
    return folder + File.separator + fileName;
  }

  private static boolean validIdentifier(String s) {
    if (s.length() == 0 || !Character.isJavaIdentifierStart(s.charAt(0)))
      return false;
    for (int i = 1; i < s.length(); i++) {
      if (!Character.isJavaIdentifierPart(s.charAt(i)))
        return false;
    }
    // Literals true, false and null are rejected along with the keywords.
    for (int i = 0; i < KEYWORDS.length; i++) {
      if (KEYWORDS[i].equals(s))
        return false;
    }
    return true;
  }

  private static final String[] KEYWORDS = {
    "abstract", "boolean", "break", "byte", "case", "catch", "char", "class", "const",
    "continue", "default", "do", "double", "else", "extends", "false", "final", "finally",
    "float", "for", "goto", "if", "implements", "import", "instanceof", "int", "interface",
    "long", "native", "new", "null", "package", "private", "protected", "public", "return",
    "short", "static", "strictfp", "super", "switch", "synchronized", "this", "throw",
    "throws", "transient", "true", "try", "void", "volatile", "while"};
}
