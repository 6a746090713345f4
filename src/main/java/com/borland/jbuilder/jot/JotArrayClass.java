package com.borland.jbuilder.jot;

/**
 * An array class: named by its component type and "[]", a subclass of java.lang.Object
 * without members of its own, and its own type.
 */
public class JotArrayClass extends JotMemberlessClass {

  private final JotPackages packages;
  private final JotClass componentType;

  /**
   * packages may be null; then getSuperclass returns null and isInstance returns false.
   */
  public JotArrayClass(JotPackages packages, JotClass componentType) {
    this.packages = packages;
    this.componentType = componentType;
  }

  /**
   * The number of dimensions of an array type name: "int[][]" and "[[I" give 2.
   */
  public static int getDimensions(String name) {
    // Every '[' counts, so the source form "int[][]" and the descriptor form "[[I" both give 2.
    int dims = 0;
    for (int i = 0; i < name.length(); i++) {
      if (name.charAt(i) == '[') {
        dims++;
      }
    }
    return dims;
  }

  public String getName() { return componentType.getName() + "[]"; }
  public boolean isPrimitive() { return false; }
  public boolean isArray() { return true; }
  public JotClass getComponentType() { return componentType; }

  public JotType getSuperclass() {
    // java.lang.Object is looked up on every call; if it is not found, the superclass is null.
    JotClass object = packages != null ? packages.getClass("java.lang.Object", 0) : null;
    return object != null ? object.getType() : null;
  }

  /** An array of primitives takes only its own kind; any other takes arrays of subtypes. */
  public boolean isAssignableFrom(JotClass cls) {
    if (cls == null || !cls.isArray()) {
      return false;
    }
    JotClass other = cls.getComponentType();
    // int[] takes only int[], while Object[] takes String[] because Object takes String.
    return componentType.isPrimitive() || other.isPrimitive()
        ? componentType.getName().equals(other.getName())
        : componentType.isAssignableFrom(other);
  }

  public boolean isInstance(Object obj) {
    if (obj == null || !obj.getClass().isArray()) {
      return false;
    }
    // The runtime class is turned into a model name such as "int[][]" and looked up in the package
    // manager.
    JotClass cls = packages != null ? packages.getClass(JotNames.classToType(obj.getClass()), 0) : null;
    return cls != null && isAssignableFrom(cls);
  }
}
