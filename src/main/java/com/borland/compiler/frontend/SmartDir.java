package com.borland.compiler.frontend;

import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.storage.NullStore;
import com.borland.compiler.symtab.Basic;
import com.borland.compiler.util.Hashtable;
import com.borland.compiler.util.Vector;

import java.io.IOException;
import java.util.Enumeration;

/**
 * A smart-dir Storage object
 */
public
class SmartDir implements Storage {

  /**
   * Wraps a directory Storage so that Java sources without class files look like class files. The
   * static javaCompiler is shared by all instances; null turns that behaviour off.
   */
  Storage delegate;
  static JavaCompiler javaCompiler;

  // Pure delegates
  public void close() { delegate.close(); }
  public long modDate() { return delegate.modDate(); }

  /**
   * getCanonicalPath
   */
  public String getCanonicalPath() { return delegate.getCanonicalPath(); }

  /**
   * getParent
   */
  public String getParent() { return delegate.getParent(); }

  /**
   * getPath
   */
  public String getPath() { return delegate.getPath(); }

  /**
   * getName
   */
  public String getName() { return delegate.getName(); }

  /**
   * is a directory?
   */
  public boolean isDirectory() { return delegate.isDirectory(); }

  /**
   * exists? Answers whether the delegate is a directory.
   */
  public boolean exists() { return delegate.isDirectory(); }

  /**
   * Create a directory (e.g. in destination directory).  Not allowed here.
   *
   * @param name The directory name.
   * @return the storage object.
   */
  public Storage createDir(String name) throws IOException {
    throw new IOException("createDir error");
  }

  /**
   * Create a file (e.g. in destination directory).  Not allowed here.
   *
   * @param name The file name.
   * @return the storage object.
   */
  public Storage create(String name) throws IOException {
    throw new IOException("create error");
  }

  /**
   * Open a (subordinate) directory.
   *
   * @param name The directory name.
   * @return      the storage object.
   */
  public Storage openDir(String name) {
    // Subdirectories are wrapped too, so the same rules hold throughout the tree. A null result
    // passes through unchanged.
    Storage result = delegate.openDir(name);
    if (result != null)
      result = new SmartDir(result);
    return result;
  }

  /**
   * Open a (subordinate) file.
   *
   * @param name The file name
   * @return the storage object.
   */
  public Storage open(String name) {
    Storage result = delegate.open(name);
    if (result != null) {
      // A .java file is handed over only when a compiler is set and its canonical path ends with
      // the requested name. The caller then gets an empty NullStore.
      boolean isUncompiled =
            javaCompiler != null &&
            name.endsWith(".java") &&
            result.getCanonicalPath().endsWith(name);
      result.close();
      if (isUncompiled) {
        // hand the source file to the compiler and return an empty store
        javaCompiler.compileAlso(result);
        result = new NullStore();
      }
    }
    return result;
  }

  /**
   * List files and directories in this directory.
   *
   * @return  An array of strings naming the files and directories in the
   *          directory denoted by this Storage object.
   */
  public String[] list() throws IOException {
    String[] contents = delegate.list();
    // Null from the delegate is passed through unchanged.
    if (contents == null)
      return contents;
    Hashtable classnames = new Hashtable();
    Object classnameMarker = new Object();
    // Strips the 6-character .class suffix here and the 5-character .java suffix below. For
    // example, A.java, B.java and B.class gain A.class.
    for (int i = 0; i < contents.length; i++) {
      String s = contents[i];
      if (s.endsWith(".class"))
        classnames.put(s.substring(0, s.length()-6), classnameMarker);
    }
    Vector extraClasses = new Vector();
    if (javaCompiler != null)
      for (int i = 0; i < contents.length; i++) {
        String s = contents[i];
        if (s.endsWith(".java")) {
          String cnBareName = s.substring(0, s.length()-5);
          if (classnames.get(cnBareName) == null) {
            String classname = cnBareName.concat(".class");
            extraClasses.addElement(classname);
          }
        }
      }
    // Existing entries keep their order and positions; synthesized names follow them.
    String[] result = new String[contents.length + extraClasses.size()];
    System.arraycopy(contents, 0, result, 0, contents.length);
    int j = contents.length;
    Enumeration e = extraClasses.elements();
    while (e.hasMoreElements()) {
      result[j++] = (String)(e.nextElement());
    }
    return result;
  }

  /**
   * Write to a file (class file).  Not allowed here.
   *
   * @param buf the data to be written
   * @param off the start offset
   * @param len the number of bytes
   */
  public void write(byte[] buf, int off, int len) throws IOException {
    throw new IOException("write error");
  }

  /**
   * Read from a file  (class file).  Not allowed here.
   *
   * @param buf the data to be read
   * @return the number of bytes read
   */
  public int read(byte[] buf) throws IOException {
    throw new IOException("read error");
  }

  /**
   * Read from a file (class file).  Not allowed here.
   *
   * @return the data read
   */
  public byte[] read() throws IOException {
    throw new IOException("read error");
  }

  /**
   * hashCode and equals both depend only on the delegate, which keeps them consistent.
   */
  public int hashCode() {
    return delegate.hashCode();
  }

  public boolean equals(Object other) {
    return other instanceof SmartDir &&
                delegate.equals(((SmartDir) other).delegate);
  }

  public String toString() { return getCanonicalPath(); }

  /**
   * Constructor method
   */
  public SmartDir(Storage theDelegate) {
    // Every method forwards to the delegate, so it must not be null.
    Basic.assert_(theDelegate != null, "smd27");
    delegate = theDelegate;
  }
}
