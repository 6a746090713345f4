package com.borland.jbuilder.jot;

import com.borland.primetime.vfs.Url;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The package manager: finds the source and class files of a project and reads them into the model.
 */
public interface JotPackages {
  /** Class found as source or class file (mode 0), from a class file (1), or from a source (2). */
  JotClass getClass(String name, int mode);
  /**
   * mode has the same meaning as in getClass(String, int).
   */
  JotClass getClass(JotSourceFile file, String name, int mode);
  JotFile getFile(Url url);
  JotSourceFile getSourceFile(Url url);
  /** The url of the class or package name: 0 any, 1 class file, 2 source. */
  Url getUrl(String name, int mode);
  ArrayList getFilesArray(String packageName, int mode);
  Iterator getFiles(String packageName, int mode);
  /** The package of the type name as the file sees it (through its imports), or null. */
  String getPackage(JotSourceFile file, String typeName, int mode);
  /**
   * ClsClass and ClsField use this for reflection. On ClassNotFoundException they fall back to
   * names or give no value.
   */
  Class loadClass(String name) throws ClassNotFoundException;
  /** Reads the file again if its buffer changed; true if it was read again. */
  boolean checkReread(JotFile file);
  /** Writes the changes of the file back to its buffer. */
  void commit(JotSourceFile file);
  void release(JotFile file);
  String getEncoding();
}
