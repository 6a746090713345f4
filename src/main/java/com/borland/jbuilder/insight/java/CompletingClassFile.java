/*
 * Class-file reader whose completeClass override passes every request straight to StdClassFile.
 */
package com.borland.jbuilder.insight.java;

import com.borland.compiler.frontend.StdClassFile;
import com.borland.compiler.symtab.ClassObj;

class CompletingClassFile extends StdClassFile {

  int state;

  public void completeClass(ClassObj classObj, int flags) {
    super.completeClass(classObj, flags);
  }
}
