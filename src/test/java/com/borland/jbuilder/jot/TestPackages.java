package com.borland.jbuilder.jot;

import com.borland.jbuilder.jot.cls.ClsClass;
import com.borland.primetime.vfs.Url;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A package manager for the tests: classes come from the class files of the
 * test's class path, read by ClsClass.
 */
class TestPackages implements JotPackages {

  /**
   * Holds each name's result, a null included, so a class missing from the class path is looked up
   * only once.
   */
  Map classes = new HashMap();

  public JotClass getClass(String name, int mode) {
    // A mode of 2 always gives null; it is neither looked up nor cached.
    if (mode == 2) {
      return null;
    }
    if (classes.containsKey(name)) {
      return (JotClass) classes.get(name);
    }
    JotClass c = null;
    try {
      InputStream is = ClassLoader.getSystemResourceAsStream(name.replace('.', '/') + ".class");
      if (is != null) {
        try {
          c = new ClsClass(this, is);
        }
        finally {
          is.close();
        }
      }
    }
    catch (java.io.IOException e) {
      // A class file that cannot be read counts as not found, and that null is cached like any
      // other result.
      c = null;
    }
    classes.put(name, c);
    return c;
  }

  public JotClass getClass(JotSourceFile file, String name, int mode) {
    return getClass(name, mode);
  }

  public JotFile getFile(Url url) {
    return null;
  }

  public JotSourceFile getSourceFile(Url url) {
    return null;
  }

  public Url getUrl(String name, int mode) {
    return null;
  }

  public ArrayList getFilesArray(String packageName, int mode) {
    return new ArrayList();
  }

  public Iterator getFiles(String packageName, int mode) {
    return new ArrayList().iterator();
  }

  public String getPackage(JotSourceFile file, String typeName, int mode) {
    return null;
  }

  public Class loadClass(String name) throws ClassNotFoundException {
    return Class.forName(name);
  }

  public boolean checkReread(JotFile file) {
    return false;
  }

  public void commit(JotSourceFile file) {
  }

  public void release(JotFile file) {
  }

  public String getEncoding() {
    return null;
  }
}
