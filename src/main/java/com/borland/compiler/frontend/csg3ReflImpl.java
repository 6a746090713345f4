package com.borland.compiler.frontend;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * The reflective calls that the IDE makes by class name: loading a class,
 * creating an instance through a class loader, installing a look and feel.
 */
public class csg3ReflImpl {
  /**
   * Loads and initializes the class through the class loader of this class.
   */
  public static Class forName(String className) throws ClassNotFoundException {
    return Class.forName(className);
  }

  public static Object instantiate(ClassLoader loader, String className) throws ClassNotFoundException,
      InstantiationException, IllegalAccessException {
    // Initializes the class in the given loader and calls its no-argument constructor.
    return Class.forName(className, true, loader).newInstance();
  }

  public static void setLookAndFeel(String className) throws ClassNotFoundException, InstantiationException,
      IllegalAccessException, UnsupportedLookAndFeelException {
    // Affects components created afterwards; existing ones keep their look until they are updated.
    UIManager.setLookAndFeel(className);
  }
}
