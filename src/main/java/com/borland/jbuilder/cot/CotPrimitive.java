package com.borland.jbuilder.cot;

/**
 * A built-in IDL type (long, string, any, ...). The other built-in kinds (string, wstring, fixed,
 * sequence, array) extend it.
 */
public class CotPrimitive implements CotType {
  /**
   * Names with several words use single spaces, which is the form normalize produces.
   */
  static final String[] NAMES = {
    "short", "long", "long long", "unsigned short", "unsigned long", "unsigned long long",
    "float", "double", "long double", "char", "wchar", "boolean", "octet", "any", "Object",
    "ValueBase", "void", "TypeCode", "Principal"
  };

  String name;

  /**
   * forName creates a new instance on each call, so instances must be compared with equals.
   */
  protected CotPrimitive(String name) {
    this.name = name;
  }

  /**
   * The primitive of this name (spaces between words may vary), or null.
   */
  public static CotType forName(String name) {
    if (name == null)
      return null;
    // A leading "::" and the CORBA scope of TypeCode are accepted: "::CORBA::TypeCode" gives
    // TypeCode.
    String n = normalize(name);
    if (n.startsWith("::"))
      n = n.substring(2);
    if (n.equals("CORBA::TypeCode"))
      n = "TypeCode";
    for (int i = 0; i < NAMES.length; i++)
      if (NAMES[i].equals(n))
        return new CotPrimitive(n);
    return null;
  }

  /**
   * Drops whitespace except a single space between two letters or digits: "  unsigned   long "
   * gives "unsigned long", and "sequence < long >" gives "sequence<long>".
   */
  static String normalize(String name) {
    StringBuffer sb = new StringBuffer();
    boolean space = false;
    for (int i = 0; i < name.length(); i++) {
      char c = name.charAt(i);
      if (Character.isWhitespace(c))
        space = sb.length() > 0;
      else {
        if (space && Character.isLetterOrDigit(c) && sb.length() > 0 && Character.isLetterOrDigit(sb.charAt(sb.length() - 1)))
          sb.append(' ');
        space = false;
        sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Reads "prefix<inner>" or "prefix<inner, bound>"; fills inner and bound (0 if none).
   */
  static boolean parseTemplate(String prefix, String id, String[] inner, int[] bound) {
    String n = id.trim();
    if (!n.startsWith(prefix))
      return false;
    n = n.substring(prefix.length()).trim();
    if (!n.startsWith("<") || !n.endsWith(">"))
      return false;
    n = n.substring(1, n.length() - 1).trim();
    // Depth tracking skips commas of inner templates: "sequence<sequence<long,5>,10>" gives the
    // inner text "sequence<long,5>" and a bound of 10.
    int depth = 0, comma = -1;
    for (int i = 0; i < n.length(); i++) {
      char c = n.charAt(i);
      if (c == '<') depth++;
      else if (c == '>') depth--;
      else if (c == ',' && depth == 0) comma = i;
    }
    int b = 0;
    if (comma >= 0) {
      try {
        // A non-numeric bound reads as 0, like no bound, and the template still matches; "-3"
        // reads as -3.
        b = Integer.parseInt(n.substring(comma + 1).trim());
      }
      catch (NumberFormatException ex) {
        b = 0;
      }
      n = n.substring(0, comma).trim();
    }
    // inner and bound may be null when the caller only tests the form.
    if (inner != null) inner[0] = n;
    if (bound != null) bound[0] = b;
    return true;
  }

  public String getName() { return name; }
  public String getScopedName() { return name; }
  public String getPragmaName() { return name; }
  public CotHint getHint(String name) { return null; }
  public CotHint[] getHints() { return new CotHint[0]; }
  public void removeHint(CotHint hint) {}
  /**
   * A built-in type takes no hints.
   */
  public CotHint addHint(CotMarker marker, boolean below, String name, String value) throws IllegalAccessException {
    throw new IllegalAccessException(name);
  }
  public String toString() { return getName(); }
  /**
   * Built-in types have no version, repository id, declaring file or declaring type.
   */
  public String getVersion() { return null; }
  public String getRepositoryId() { return null; }
  public CotFile getDeclaringFile() { return null; }
  public CotType getDeclaringType() { return null; }
  public CotType getCotType() { return this; }
  public CotTypeDef getCotTypeDef() { return null; }
  public CotType getComponentType() { return null; }
  public CotMember getMember(String name) { return null; }
  public CotMember[] getMembers() { return new CotMember[0]; }
  public CotMember getDeclaredMember(String name) { return null; }
  public CotMember[] getDeclaredMembers() { return new CotMember[0]; }
  /**
   * Needs the exact class and name, so string<5> is assignable from neither string nor string<10>.
   */
  public boolean isAssignableFrom(CotType type) {
    return type != null && getClass() == type.getClass() && getName().equals(type.getName());
  }
  /**
   * Uses the same test as isAssignableFrom, which keeps it consistent with hashCode on the name.
   */
  public boolean equals(Object o) {
    return o instanceof CotType && isAssignableFrom((CotType) o);
  }
  public int hashCode() { return getName().hashCode(); }
  public boolean isForwardDeclaration() { return false; }
  public boolean isPrimitive() { return true; }
  public boolean isModule() { return false; }
  public boolean isInterface() { return false; }
  public boolean isValue() { return false; }
  public boolean isValueBox() { return false; }
  public boolean isException() { return false; }
  public boolean isConst() { return false; }
  public boolean isEnum() { return false; }
  public boolean isStruct() { return false; }
  public boolean isUnion() { return false; }
  public boolean isAlias() { return false; }
  public boolean isArray() { return false; }
  public boolean isSequence() { return false; }
  public boolean isString() { return false; }
  public boolean isWString() { return false; }
  public boolean isFixed() { return false; }
}
