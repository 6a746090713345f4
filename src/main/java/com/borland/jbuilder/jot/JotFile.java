package com.borland.jbuilder.jot;

import com.borland.primetime.vfs.Url;

/**
 * A source or class file known to the package manager.
 */
public interface JotFile {
  String getName();
  Url getUrl();
  String getPackage();
  long getTimestamp();
  JotClass[] getClasses();

  /**
   * The class of this file with the given name, qualified or simple, or null.
   */
  JotClass getClass(String name);
  /**
   * The package manager that knows this file.
   */
  JotPackages getPackageManager();
}
