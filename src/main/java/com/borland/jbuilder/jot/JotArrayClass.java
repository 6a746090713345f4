package com.borland.jbuilder.jot;

import java.lang.reflect.Modifier;

/**
 * An array class: named by its component type and "[]", a subclass of java.lang.Object
 * without members of its own, and its own type.
 */
public class JotArrayClass implements JotClass, JotType {

  private final JotPackages packages;
  private final JotClass componentType;

  public JotArrayClass(JotPackages packages, JotClass componentType) {
    this.packages = packages;
    this.componentType = componentType;
  }

  /**
   * The number of dimensions of an array type name: "int[][]" and "[[I" give 2.
   */
  public static int getDimensions(String name) {
    int dims = 0;
    for (int i = 0; i < name.length(); i++) {
      if (name.charAt(i) == '[') {
        dims++;
      }
    }
    return dims;
  }

  public String getName() { return componentType.getName() + "[]"; }
  public int getModifiers() { return Modifier.PUBLIC | Modifier.FINAL | Modifier.ABSTRACT; }
  public JotType getType() { return this; }
  public JotClass getJotClass() { return this; }
  public JotClassSource getJotClassSource() { return null; }
  public JotFile getFile() { return null; }
  public boolean isInterface() { return false; }
  public boolean isPrimitive() { return false; }
  public boolean isArray() { return true; }
  public JotClass getComponentType() { return componentType; }

  public JotType getSuperclass() {
    JotClass object = packages != null ? packages.getClass("java.lang.Object", 0) : null;
    return object != null ? object.getType() : null;
  }

  public JotType[] getInterfaces() { return new JotType[0]; }
  public JotClass[] getInnerClasses() { return new JotClass[0]; }
  public JotClass[] getDeclaredInnerClasses() { return new JotClass[0]; }
  public JotConstructor getConstructor(JotClass[] parameterTypes) { return null; }
  public JotConstructor[] getConstructors() { return new JotConstructor[0]; }
  public JotConstructor getDeclaredConstructor(JotClass[] parameterTypes) { return null; }
  public JotConstructor[] getDeclaredConstructors() { return new JotConstructor[0]; }
  public JotMethod getMethod(String name, JotClass[] parameterTypes) { return null; }
  public JotMethod[] getMethods(String name) { return new JotMethod[0]; }
  public JotMethod[] getMethods() { return new JotMethod[0]; }
  public JotMethod getDeclaredMethod(String name, JotClass[] parameterTypes) { return null; }
  public JotMethod[] getDeclaredMethods(String name) { return new JotMethod[0]; }
  public JotMethod[] getDeclaredMethods() { return new JotMethod[0]; }
  public JotField getField(String name) { return null; }
  public JotField[] getFields() { return new JotField[0]; }
  public JotField getDeclaredField(String name) { return null; }
  public JotField[] getDeclaredFields() { return new JotField[0]; }

  /** An array of primitives takes only its own kind; any other takes arrays of subtypes. */
  public boolean isAssignableFrom(JotClass cls) {
    if (cls == null || !cls.isArray()) {
      return false;
    }
    JotClass other = cls.getComponentType();
    return componentType.isPrimitive() || other.isPrimitive()
        ? componentType.getName().equals(other.getName())
        : componentType.isAssignableFrom(other);
  }

  public boolean isInstance(Object obj) {
    if (obj == null || !obj.getClass().isArray()) {
      return false;
    }
    JotClass cls = packages != null ? packages.getClass(JotNames.classToType(obj.getClass()), 0) : null;
    return cls != null && isAssignableFrom(cls);
  }

  public Object newInstance() throws InstantiationException {
    throw new InstantiationException(getName());
  }

  public String toString() { return getName(); }
}
