package com.borland.jbuilder.jot.cls;

import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.IOException;
import java.io.InputStream;

/**
 * A class file (in a directory or an archive) read into the model: its one
 * class is a ClsClass.
 */
public class ClsFile implements JotFile {

  JotPackages packages;
  Url url;
  long timestamp;
  ClsClass clazz;

  /**
   * Reads the class file at url.
   */
  public ClsFile(JotPackages packages, Url url) throws IOException {
    this.packages = packages;
    this.url = url;
    InputStream is = VFS.getInputStream(url);
    // The stream is closed even when reading the class fails; the exception then leaves the
    // constructor and no ClsFile is made.
    try {
      clazz = new ClsClass(packages, is);
    }
    finally {
      is.close();
    }
    // The back link is set only once the class has been fully read.
    clazz.file = this;
    timestamp = VFS.getLastModified(url);
  }

  public String getName() {
    return url.getName();
  }

  public Url getUrl() {
    return url;
  }

  public String getPackage() {
    return clazz.getPackageName();
  }

  public long getTimestamp() {
    return timestamp;
  }

  public JotClass[] getClasses() {
    // A new array on each call, always of length one.
    return new JotClass[] {clazz};
  }

  public JotClass getClass(String name) {
    return JotNames.findClass(getClasses(), name);
  }

  public JotPackages getPackageManager() {
    return packages;
  }
}
