package com.borland.primetime.util;

import com.borland.compiler.frontend.csg3ReflImpl;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.File;
import java.net.URL;

/**
 * This class contains utility methods for working with classes and packages.
 */

public class Classes {

  //
  // Constants for handling Java 2 primitive type signatures
  // in class file format
  //

  /**
   * Name for unknown type class
   */
  private static final String UNDEFINED_TYPE_NAME = "*undefined*";

  /**
   * Primitive type names
   */
  private static final String[] PRIMITIVE_TYPE_NAMES = {
          "byte", "char", "double", "float", "int", "long", "short", "boolean"
  };

  /**
   * Descriptor codes for primitive types
   */
  private static final String DESCRIPTOR_CODES = "BCDFIJSZ";

  /**
   * File and jar file URL prefixes
   */
  private static final String FILE_URL_PREFIX = "file:";

  private static final String JAR_FILE_URL_PREFIX = "jar:file:";


  /**
   * Given className such as "com.example.impl.MyTextPainter",
   * and classPath Url[], search classPath for com/example/impl/MyTextPainter.class.
   *
   * @param classPath Url[]
   * @param className String
   * @return Url
   */
  public static Url findPathUrl(Url[] classPath, String className) {
    // A null or empty path returns null before className is read.
    if (classPath == null || classPath.length == 0)
      return null;
    // "a.b.C" becomes "a/b/C.class"; roots are tried in array order and the first holding the file
    // wins, so earlier entries shadow later ones.
    String filename = className.replace('.', '/') + ".class";
    for (int i = 0; i < classPath.length; i++) {
      if (VFS.exists(classPath[i].getRelativeUrl(filename)))
        return classPath[i];
    }
    return null;
  }


  /**
   * Does the given classpath contain the given class?
   *
   * @param classPath Url[]
   * @param className String
   * @return boolean
   */
  public static boolean pathContainsClass(Url[] classPath, String className) {
    return (findPathUrl(classPath, className) != null);
  }

  /**
   * Get the class name represented by the class descriptor. The
   * array dimension(s) are ignored.
   * 
   * @param descriptor String
   * @return String
   *
   * <pre>
   * Some examples:
   *  [D  =>  double
   *  [[D =>  double
   *  I   =>  int
   *  [Ljava/lang/String; =>  java.lang.String
   * </pre>
   *
   */
  private static final String descriptorToClassName(String descriptor) {
    String ret;
    // Skip past all array dimension identifiers
    descriptor = descriptor.substring(descriptor.lastIndexOf('[') + 1);
    // Get first character
    char ch0 = descriptor.charAt(0);
    // Strips the leading 'L' and trailing ';': "Ljava.lang.String;" from Class.getName() gives
    // "java.lang.String", and a class-file descriptor keeps its slashes.
    if (ch0 == 'L') {
      // Class descriptor
      // => all but leading and trailing character
      ret = descriptor.substring(1, descriptor.length() - 1);
    }
    else {
      // Check Java 2 primitive type descriptors
      int ii = DESCRIPTOR_CODES.indexOf(ch0);
      // DESCRIPTOR_CODES and PRIMITIVE_TYPE_NAMES must stay in the same order; 'J' sits at index 5
      // in one and "long" at index 5 in the other.
      if (ii >= 0)
        ret = PRIMITIVE_TYPE_NAMES[ii];
      else {
        // Unknown type
        ret = UNDEFINED_TYPE_NAME;
      }
    }
    return ret;
  }

  /**
   * Given a Class, convert to a String that is suitable as a file name (that
   * includes the package name).
   *
   * @param type Class
   * @return String in the form foo/bar/package/Classname
   */
  public static String toPath(Class type) {
    return type.getName().replace('.', '/');
  }

  /**
   * Given a Class, return the class name sans the package name
   *
   * @param type Class
   * @return String
   */
  public static String getShortName(Class type) {
    String className = type.getName();
    // Array classes report names like "[[I" or "[Ljava.lang.String;", so they are reduced to the
    // element type first: "[[I" gives "int".
    if (className.charAt(0) == '[')
      className = descriptorToClassName(className);

    int index = className.lastIndexOf('.');
    if (index >= 0)
      return className.substring(index + 1);
    else
      return className;
  }

  /**
   * Attempt to figure out exactly what classpath root entry the usual Java
   * class loader used for the given class (given as <code>Class</code>).
   *
   * @param type Class
   * @return String  The root entry used by the given class's loader, or null if
   * missing or not a file/jar file.
   */
  public static String getRootEntryFromClasspath(Class type) {
    // A bare resource name resolves against the class's own package, so this finds the class file
    // itself.
    URL url = type.getResource(getShortName(type) + ".class");
    if (url == null)
      return null;
    String filepath = url.toString();
    String rootdir;
    if (filepath.startsWith(JAR_FILE_URL_PREFIX)) {
      // Bundled in jar/zip file:
      rootdir = filepath.substring(JAR_FILE_URL_PREFIX.length(), filepath.lastIndexOf('!'));
    }
    else if (filepath.startsWith(FILE_URL_PREFIX)) {
      // Unbundled:
      int rootLen = filepath.lastIndexOf(toPath(type)) - 1;
      // lastIndexOf(toPath) finds where the package path starts, and the minus one drops the slash
      // before it: "file:/c:/cls/a/B.class" with "a/B" gives "/c:/cls".
      rootdir = filepath.substring(FILE_URL_PREFIX.length(), rootLen);
    }
    else {
      // some class loader used an unknown form
      return null;
    }

    // Device paths: (1) remove leading slash
    // (/e:/foo --> e:/foo), (2) change '/' to
    // File.separatorChar
    if (rootdir.charAt(2) == ':') {
      // Only a drive-letter form has ':' at index 2; "/c:/cls" becomes "c:\cls" where the
      // separator is a backslash.
      rootdir = rootdir.substring(1);
      rootdir = rootdir.replace('/', File.separatorChar);
    }

    return rootdir;
  }


  /**
   * Attempt to figure out exactly what classpath root entry the usual Java
   * class loader used for the given class (given as a <b>class name</b>).
   *
   * @param classname String
   * @return String  The root entry used by the given classes loader, or null
   *                                             if missing or not a file/jar file.
   */
  public static String getRootEntryFromClasspath(String classname) {
    // Both a missing class and a class that fails to load are reported as null, the same as an
    // unrecognised URL form.
    try {
      Class clz = csg3ReflImpl.forName(classname);
      return Classes.getRootEntryFromClasspath(clz);
    }
    catch (ClassNotFoundException ex) {
      return null;  // Class not found, missing root entry
    }
    catch (LinkageError ex) {
      return null;  // class misformed/bytecode unverified, missing root entry
    }
  }
}
