package com.borland.jbuilder.jot;

/**
 * A class or interface, read from a source or a class file.
 */
public interface JotClass {
  /**
   * Names use dots, with '$' before inner classes, as JotNames describes.
   */
  String getName();
  int getModifiers();
  JotType getType();
  JotFile getFile();
  boolean isInterface();
  boolean isPrimitive();
  boolean isArray();
  JotClass getComponentType();
  JotType getSuperclass();
  JotType[] getInterfaces();
  JotClass[] getInnerClasses();
  JotClass[] getDeclaredInnerClasses();
  JotConstructor getConstructor(JotClass[] parameterTypes);
  JotConstructor[] getConstructors();
  JotConstructor getDeclaredConstructor(JotClass[] parameterTypes);
  JotConstructor[] getDeclaredConstructors();
  JotMethod getMethod(String name, JotClass[] parameterTypes);
  JotMethod[] getMethods(String name);
  JotMethod[] getMethods();
  JotMethod getDeclaredMethod(String name, JotClass[] parameterTypes);
  JotMethod[] getDeclaredMethods(String name);
  JotMethod[] getDeclaredMethods();
  JotField getField(String name);
  JotField[] getFields();
  JotField getDeclaredField(String name);
  JotField[] getDeclaredFields();
  /**
   * Arrays of primitives match only their own kind, as JotArrayClass shows.
   */
  boolean isAssignableFrom(JotClass cls);
  boolean isInstance(Object obj);
  /**
   * Primitive and array classes always throw InstantiationException here.
   */
  Object newInstance() throws InstantiationException, IllegalAccessException;
}
