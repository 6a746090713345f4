package com.borland.jbuilder.jot;

import java.util.HashMap;

/**
 * A primitive type ("int", "boolean", ... "void"): a class without members, and its own type.
 */
public class JotPrimitiveClass extends JotMemberlessClass {

  /**
   * Holds one instance per primitive name, shared by all callers, so instances may be compared by
   * identity.
   */
  private static final HashMap classes = new HashMap();

  private final String name;

  private JotPrimitiveClass(String name) {
    this.name = name;
  }

  /** The one shared class of the primitive named, or null when name is not a primitive. */
  public static synchronized JotClass forName(String name) {
    // Checked first, so the map only ever holds primitive names.
    if (!JotNames.isPrimitive(name)) {
      return null;
    }
    // Lookup and insert run under the class lock, so two threads never create two instances.
    JotClass cls = (JotClass) classes.get(name);
    if (cls == null) {
      cls = new JotPrimitiveClass(name);
      classes.put(name, cls);
    }
    return cls;
  }

  public String getName() { return name; }
  public boolean isPrimitive() { return true; }
  public boolean isArray() { return false; }
  public JotClass getComponentType() { return null; }
  public JotType getSuperclass() { return null; }

  /** A primitive is assignable only from itself. */
  public boolean isAssignableFrom(JotClass cls) {
    // No widening: int is not assignable from short, nor from any class.
    return cls != null && cls.isPrimitive() && name.equals(cls.getName());
  }

  /**
   * No object is an instance of a primitive type.
   */
  public boolean isInstance(Object obj) { return false; }
}
