package com.borland.jbuilder.insight.java;

import com.borland.compiler.frontend.StdClassFile;
import com.borland.compiler.symtab.ClassObj;

/**
 * Same as CompletingClassFile: completion is passed straight to the superclass.
 */
class CompletingClassFileAlt extends StdClassFile {

  int state;

  public void completeClass(ClassObj classObj, int flags) {
    super.completeClass(classObj, flags);
  }
}
