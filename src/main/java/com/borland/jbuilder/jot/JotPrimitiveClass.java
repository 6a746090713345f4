package com.borland.jbuilder.jot;

import java.lang.reflect.Modifier;
import java.util.HashMap;

/**
 * A primitive type ("int", "boolean", ... "void"): a class without members, and its own type.
 */
public class JotPrimitiveClass implements JotClass, JotType {

  private static final HashMap classes = new HashMap();

  private final String name;

  private JotPrimitiveClass(String name) {
    this.name = name;
  }

  /** The one shared class of the primitive named, or null when name is not a primitive. */
  public static synchronized JotClass forName(String name) {
    if (!JotNames.isPrimitive(name)) {
      return null;
    }
    JotClass cls = (JotClass) classes.get(name);
    if (cls == null) {
      cls = new JotPrimitiveClass(name);
      classes.put(name, cls);
    }
    return cls;
  }

  public String getName() { return name; }
  public int getModifiers() { return Modifier.PUBLIC | Modifier.FINAL | Modifier.ABSTRACT; }
  public JotType getType() { return this; }
  public JotClass getJotClass() { return this; }
  public JotClassSource getJotClassSource() { return null; }
  public JotFile getFile() { return null; }
  public boolean isInterface() { return false; }
  public boolean isPrimitive() { return true; }
  public boolean isArray() { return false; }
  public JotClass getComponentType() { return null; }
  public JotType getSuperclass() { return null; }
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

  /** A primitive is assignable only from itself. */
  public boolean isAssignableFrom(JotClass cls) {
    return cls != null && cls.isPrimitive() && name.equals(cls.getName());
  }

  public boolean isInstance(Object obj) { return false; }

  public Object newInstance() throws InstantiationException {
    throw new InstantiationException(name);
  }

  public String toString() { return name; }
}
