package com.borland.jbuilder.jot.cls;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotType;

/**
 * A type named in a class file: "int", "java.lang.String[]", "p.Outer$Inner".
 * Equality and hash go by name.
 */
public class ClsIdentifier implements JotType {

  String name;
  JotPackages packages;
  private JotClass clazz;

  public ClsIdentifier(JotPackages packages, String name) {
    this.packages = packages;
    this.name = name;
  }

  /**
   * The type of a field descriptor ("I", "[Ljava/lang/String;"); used also
   * with an internal class name ("java/lang/String").
   */
  static String descriptorToType(String desc, int[] pos) {
    // pos[0] is where reading starts, and it is moved past the type read, so a caller can walk a
    // method descriptor one type at a time. Example: "[[I" gives "int[][]", and
    // "[Ljava/lang/String;" gives "java.lang.String[]".
    int dims = 0;
    int i = pos[0];
    while (desc.charAt(i) == '[') {
      dims++;
      i++;
    }
    String base;
    char c = desc.charAt(i);
    // A string of more than one character with no array prefix, '(' or ';' is read as a plain
    // internal name such as "java/lang/String". A single letter like "I" still reads as a
    // primitive.
    if (dims == 0 && desc.length() > i + 1 && desc.indexOf('(') < 0 && desc.indexOf(';') < 0) {
      c = ' '; // the whole string is an internal class name, not a descriptor
    }
    switch (c) {
      case 'B': base = "byte"; i++; break;
      case 'C': base = "char"; i++; break;
      case 'D': base = "double"; i++; break;
      case 'F': base = "float"; i++; break;
      case 'I': base = "int"; i++; break;
      case 'J': base = "long"; i++; break;
      case 'S': base = "short"; i++; break;
      case 'Z': base = "boolean"; i++; break;
      case 'V': base = "void"; i++; break;
      case 'L': {
        int end = desc.indexOf(';', i);
        // Example: "Ljava/util/Map$Entry;" gives "java.util.Map$Entry". Nested class names keep
        // their '$'.
        base = desc.substring(i + 1, end).replace('/', '.');
        i = end + 1;
        break;
      }
      default:
        base = desc.substring(i).replace('/', '.');
        i = desc.length();
    }
    pos[0] = i;
    StringBuffer b = new StringBuffer(base);
    for (int d = 0; d < dims; d++) {
      b.append("[]");
    }
    return b.toString();
  }

  public String getName() {
    return name;
  }

  /** The name without its package: "java.lang.String[]" gives "String[]". */
  public String getShortName() {
    int bracket = name.indexOf('[');
    String base = bracket < 0 ? name : name.substring(0, bracket);
    String dims = bracket < 0 ? "" : name.substring(bracket);
    return JotNames.getShortClassName(base) + dims;
  }

  public JotClass getJotClass() {
    // The class is looked up once and then cached. A lookup that finds nothing leaves null and is
    // tried again on the next call.
    if (clazz == null && packages != null) {
      clazz = packages.getClass(name, 1);
    }
    return clazz;
  }

  public JotClassSource getJotClassSource() {
    // Not cached, unlike getJotClass().
    if (packages != null) {
      JotClass c = packages.getClass(name, 2);
      if (c instanceof JotClassSource) {
        return (JotClassSource) c;
      }
    }
    return null;
  }

  public int hashCode() {
    return name.hashCode();
  }

  public boolean equals(Object that) {
    // Any JotType with the same name is equal. This matches hashCode(), which uses the name alone.
    return that instanceof JotType && name.equals(((JotType) that).getName());
  }

  public String toString() {
    return name;
  }
}
