package com.borland.jbuilder.jot;

/**
 * Helpers for the names the model uses: class names in dotted form with '$'
 * before inner classes ("p.Outer$Inner"), array types with trailing "[]".
 */
public class JotNames {

  /**
   * PRIMITIVE_CLASSES and the letters "ZBCDFIJSV" in classForName follow this order, so all three
   * must change together.
   */
  static final String[] PRIMITIVES = {
      "boolean", "byte", "char", "double", "float", "int", "long", "short", "void"};
  static final Class[] PRIMITIVE_CLASSES = {
      Boolean.TYPE, Byte.TYPE, Character.TYPE, Double.TYPE, Float.TYPE,
      Integer.TYPE, Long.TYPE, Short.TYPE, Void.TYPE};

  /**
   * The list holds the literals true, false and null and the reserved words const and goto, so
   * none of them passes as an identifier.
   */
  static final String[] KEYWORDS = {
      "abstract", "boolean", "break", "byte", "case", "catch", "char", "class",
      "const", "continue", "default", "do", "double", "else", "extends", "false",
      "final", "finally", "float", "for", "goto", "if", "implements", "import",
      "instanceof", "int", "interface", "long", "native", "new", "null", "package",
      "private", "protected", "public", "return", "short", "static", "strictfp",
      "super", "switch", "synchronized", "this", "throw", "throws", "transient",
      "true", "try", "void", "volatile", "while"};

  /** "java.lang.String" gives "String", "p.Outer$Inner" gives "Inner". */
  /**
   * The class among classes with the given name, qualified or simple, or null.
   */
  public static JotClass findClass(JotClass[] classes, String name) {
    for (int i = 0; i < classes.length; i++) {
      String n = classes[i].getName();
      // The dot stops "Map" from matching "p.HashMap". The first match in array order wins. An
      // inner class needs "Outer$Inner", not just "Inner".
      if (n.equals(name) || n.endsWith("." + name)) {
        return classes[i];
      }
    }
    return null;
  }

  /**
   * The result is the part after the last '.' or '$': "p.Outer$Inner" gives "Inner", and a name
   * with neither is returned whole.
   */
  public static String getShortClassName(String name) {
    if (name == null) {
      return null;
    }
    int i = Math.max(name.lastIndexOf('.'), name.lastIndexOf('$'));
    return name.substring(i + 1);
  }

  /** "java.lang.String" gives "java.lang"; a name without package gives "". */
  public static String getPackageFromFullClassName(String name) {
    if (name == null) {
      return null;
    }
    int i = name.lastIndexOf('.');
    return i < 0 ? "" : name.substring(0, i);
  }

  /**
   * void counts as primitive here, as it does in java.lang.Class.
   */
  public static boolean isPrimitive(String name) {
    for (int i = 0; i < PRIMITIVES.length; i++) {
      if (PRIMITIVES[i].equals(name)) {
        return true;
      }
    }
    return false;
  }

  static boolean isKeyword(String name) {
    for (int i = 0; i < KEYWORDS.length; i++) {
      if (KEYWORDS[i].equals(name)) {
        return true;
      }
    }
    return false;
  }

  /** A Java identifier that is not a keyword or literal. */
  public static boolean isValidIdentifier(String name) {
    if (name == null || name.length() == 0 ||
        !Character.isJavaIdentifierStart(name.charAt(0))) {
      return false;
    }
    for (int i = 1; i < name.length(); i++) {
      if (!Character.isJavaIdentifierPart(name.charAt(i))) {
        return false;
      }
    }
    // This is checked last, because a keyword is made only of identifier characters.
    return !isKeyword(name);
  }

  /** Identifiers joined by dots, as in a class or package name. */
  public static boolean isValidClassName(String name) {
    if (name == null || name.length() == 0) {
      return false;
    }
    int start = 0;
    // Each part between dots must be an identifier, so "a..b", ".a" and "a." fail on their empty
    // part.
    while (true) {
      int dot = name.indexOf('.', start);
      String part = dot < 0 ? name.substring(start) : name.substring(start, dot);
      if (!isValidIdentifier(part)) {
        return false;
      }
      if (dot < 0) {
        return true;
      }
      start = dot + 1;
    }
  }

  /** The class of a type name, primitives and "[]" arrays included; null if not found. */
  public static Class classForName(String type) {
    if (type == null) {
      return null;
    }
    int dims = 0;
    String base = type;
    // Each trailing "[]" is stripped: "int[][]" leaves "int" with 2 dimensions.
    while (base.endsWith("[]")) {
      base = base.substring(0, base.length() - 2);
      dims++;
    }
    for (int i = 0; i < PRIMITIVES.length; i++) {
      if (PRIMITIVES[i].equals(base)) {
        if (dims == 0) {
          return PRIMITIVE_CLASSES[i];
        }
        // "int[][]" becomes "[[I", the form Class.forName takes for arrays of primitives.
        return forName(brackets(dims) + "ZBCDFIJSV".charAt(i));
      }
    }
    if (dims == 0) {
      return forName(base);
    }
    // "java.lang.String[]" becomes "[Ljava.lang.String;".
    return forName(brackets(dims) + "L" + base + ";");
  }

  private static String brackets(int dims) {
    StringBuffer b = new StringBuffer();
    for (int i = 0; i < dims; i++) {
      b.append('[');
    }
    return b.toString();
  }

  private static Class forName(String name) {
    try {
      return Class.forName(name);
    }
    catch (Throwable t) {
      return null;
    }
  }

  /** The type name of a class: "int", "java.lang.String[]", "p.Outer$Inner". */
  public static String classToType(Class c) {
    // The recursion covers every dimension, so the class of int[][] gives "int[][]" and not "[[I".
    if (c.isArray()) {
      return classToType(c.getComponentType()) + "[]";
    }
    return c.getName();
  }

  /** Inner class separators become dots: "p.Outer$Inner" gives "p.Outer.Inner". */
  public static String typeToDotSignature(String type) {
    return type == null ? null : type.replace('$', '.');
  }

  /** "/a/b/Foo.java" gives "Foo.java". */
  public static String getFileNameFromPath(String path) {
    if (path == null) {
      return null;
    }
    // Both separators count, so "C:\a\Foo.java" also gives "Foo.java". A path with no separator is
    // returned whole.
    int i = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
    return path.substring(i + 1);
  }

  /** "Foo.java" gives "Foo". */
  public static String getFileBase(String fileName) {
    if (fileName == null) {
      return null;
    }
    // Only the last dot counts: "a.b.java" gives "a.b", and a name with no dot is returned whole.
    int i = fileName.lastIndexOf('.');
    return i < 0 ? fileName : fileName.substring(0, i);
  }
}
