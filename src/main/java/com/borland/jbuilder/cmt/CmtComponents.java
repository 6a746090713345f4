package com.borland.jbuilder.cmt;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.primetime.vfs.Url;

/**
 * The bean components of a project: class descriptors read through JOT and introspection, and
 * the component sources of the project's source files.
 */
public interface CmtComponents {
  JotPackages getPackages();
  /**
   * A Url gives a source open for design; the class and name forms give descriptors only.
   */
  CmtComponentSource getComponent(Url url);
  CmtComponent getComponent(JotClass clazz);
  CmtComponent getComponent(String className);
  /**
   * Takes back a source that getComponent(Url) gave.
   */
  void releaseComponent(CmtComponentSource component);
}
