package com.borland.jbuilder.cot;

/**
 * Helpers for IDL names: scoped names ("::M::I"), identifiers and repository ids.
 */
public class CotNames {
  /**
   * isKeyword compares these ignoring case, so "Module" and "object" also count as keywords.
   */
  static final String[] KEYWORDS = {
    "abstract", "any", "attribute", "boolean", "case", "char", "const", "context", "custom",
    "default", "double", "enum", "exception", "factory", "FALSE", "fixed", "float", "in", "inout",
    "interface", "local", "long", "module", "native", "Object", "octet", "oneway", "out", "private",
    "public", "raises", "readonly", "sequence", "short", "string", "struct", "supports", "switch",
    "TRUE", "truncatable", "typedef", "unsigned", "union", "ValueBase", "valuetype", "void",
    "wchar", "wstring"
  };

  public static boolean isIDLIdentifierStart(char c) {
    // Only ASCII letters and the underscore count, so a digit can never start an identifier.
    return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || c == '_';
  }

  public static boolean isIDLIdentifierPart(char c) {
    return isIDLIdentifierStart(c) || (c >= '0' && c <= '9');
  }

  public static boolean isKeyword(String s) {
    for (int i = 0; i < KEYWORDS.length; i++)
      if (KEYWORDS[i].equalsIgnoreCase(s))
        return true;
    return false;
  }

  /**
   * An IDL identifier that is not a keyword (IDL keywords clash case-insensitively).
   */
  public static boolean isValidIdentifier(String s) {
    if (s == null || s.length() == 0 || !isIDLIdentifierStart(s.charAt(0)))
      return false;
    for (int i = 1; i < s.length(); i++)
      if (!isIDLIdentifierPart(s.charAt(i)))
        return false;
    return !isKeyword(s);
  }

  public static boolean isFullyScoped(String name) {
    // Throws on a null name, unlike getTypeName.
    return name.startsWith("::");
  }

  /**
   * The last component of a scoped name: "::M::I" gives "I".
   */
  public static String getTypeName(String scopedName) {
    if (scopedName == null)
      return null;
    int ix = scopedName.lastIndexOf("::");
    return ix >= 0 ? scopedName.substring(ix + 2) : scopedName;
  }

  /**
   * The enclosing scope of a scoped name: "::M::I" gives "::M", "I" gives "".
   */
  public static String getScope(String scopedName) {
    // Throws on a null name; getTypeName accepts null.
    int ix = scopedName.lastIndexOf("::");
    return ix >= 0 ? scopedName.substring(0, ix) : "";
  }

  public static String appendType(String scope, String name) {
    // A null scope gives a fully scoped name: (null, "I") gives "::I", and ("::M", "I") gives
    // "::M::I".
    return (scope == null ? "" : scope) + "::" + name;
  }

  /**
   * An identifier that is a keyword is written with a leading underscore.
   */
  public static String getEscapedName(String name) {
    // "Module" becomes "_Module", because the keyword test ignores case.
    return isKeyword(name) ? "_" + name : name;
  }

  public static String getUnescapedName(String text) {
    // Only one underscore is removed: "__x" gives "_x".
    return text.startsWith("_") ? text.substring(1) : text;
  }

  /**
   * "IDL:prefix/M/I:version" for the scoped name "::M::I".
   */
  public static String getDefaultRepositoryId(String scopedName, String prefix, String version) {
    StringBuffer sb = new StringBuffer("IDL:");
    // A null or empty prefix adds no slash: ("::M::I", null, null) gives "IDL:M/I:1.0".
    if (prefix != null && prefix.length() > 0)
      sb.append(prefix).append('/');
    String n = scopedName == null ? "" : scopedName;
    if (n.startsWith("::"))
      n = n.substring(2);
    int ix;
    // Every "::" becomes "/", so "A::B::C" gives "A/B/C".
    while ((ix = n.indexOf("::")) >= 0)
      n = n.substring(0, ix) + "/" + n.substring(ix + 2);
    // A null version defaults to 1.0, and a null scopedName gives "IDL::1.0".
    sb.append(n).append(':').append(version == null ? "1.0" : version);
    return sb.toString();
  }
}
