package com.borland.jbuilder.wizard.datamodeler;

import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlFilter;

import java.io.File;

/**
 * Accepts directories and .java files
 */
class JavaFileFilter implements UrlFilter {

  /**
   * method required by UrlFilter
   */
  public String getDescription() {
    // Description text comes from the resource bundle entry with key 32.
    return Messages.getString(32);
  }

  /**
   * method required by UrlFilter
   */
  public boolean accept(Url file) {
    // Matching is on the full path text, case-insensitively, so "A.JAVA" is accepted.
    File check = file.getFileObject();
    return (
           check.isDirectory() ||
           check.toString().
           toLowerCase().
           endsWith(".java")
           );
  }

  public JavaFileFilter() {
  }
}
