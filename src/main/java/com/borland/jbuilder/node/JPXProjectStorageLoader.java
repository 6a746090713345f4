package com.borland.jbuilder.node;

import com.borland.primetime.node.Project;
import com.borland.primetime.node.ProjectStorage;

/**
 * Registers the JPX project format, but only when the XML parser classes
 * it depends on are available at runtime.
 */
public class JPXProjectStorageLoader  {
  /**
   * Cached on first use so each class is looked up only once.
   */
  static Class storageClass;
  static Class projectClass;

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      // Rethrown as an Error, which the Throwable catch in initOpenTool absorbs.
      throw new java.lang.NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * The parser probe runs first so that a missing parser skips both registrations. If the storage
   * class fails after the project class is registered, that project registration stays.
   */
  public static void initOpenTool(byte major, byte minor) {
    try {
      // check to see if these classes are available
      Class.forName("com.sun.xml.tree.XmlDocument");
      // If the above worked then it is safe to load and use JPXProjectStorage.
      Project.registerProjectClass(
        JPXProjectStorage.EXTENSION,
        JPRProjectStorage.EXTENSION_DESCRIPTION,
        projectClass == null ? (projectClass = loadClass("com.borland.jbuilder.node.JBProject")) : projectClass,
        JBProject.ICON);
      ProjectStorage.registerStorageClass(
        JPXProjectStorage.EXTENSION,
        JPRProjectStorage.EXTENSION_DESCRIPTION,
        storageClass == null ? (storageClass = loadClass("com.borland.jbuilder.node.JPXProjectStorage")) : storageClass);
    }
    catch (Throwable ex) {
      // XML support unavailable; the JPX format is not registered
    }
  }

  /**
   * Must stay equal to JPXProjectStorage.EXTENSION.
   */
  public static final String EXTENSION = "jpx";
}
