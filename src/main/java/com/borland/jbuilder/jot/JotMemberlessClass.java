package com.borland.jbuilder.jot;

import java.lang.reflect.Modifier;

/**
 * A class without members of its own, and its own type: what primitive and array classes share.
 */
abstract class JotMemberlessClass implements JotClass, JotType {

  /**
   * Primitive and array types are reported as public, final and abstract, as java.lang.Class does,
   * so they cannot be subclassed or created.
   */
  public int getModifiers() { return Modifier.PUBLIC | Modifier.FINAL | Modifier.ABSTRACT; }
  /**
   * The class is its own type, so getType and getJotClass both return this.
   */
  public JotType getType() { return this; }
  public JotClass getJotClass() { return this; }
  /**
   * There is no source to change, so the result is null.
   */
  public JotClassSource getJotClassSource() { return null; }
  public JotFile getFile() { return null; }
  public boolean isInterface() { return false; }
  /**
   * The member queries give empty arrays, never null, so a caller can loop over them without a
   * check.
   */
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

  /**
   * Neither a primitive nor an array can be created this way. The message is the type name, as in
   * "int[]".
   */
  public Object newInstance() throws InstantiationException {
    throw new InstantiationException(getName());
  }

  public String toString() { return getName(); }
}
