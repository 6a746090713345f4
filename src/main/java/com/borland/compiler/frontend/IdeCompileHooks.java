/*
 * Hooks answering the environment's questions before compiling or parsing. Messages are printed
 * under the verbose or no-compile switches, and compiling is refused when noCompile is set.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.interfaces.ClassGraph;
import com.borland.compiler.interfaces.IdeEnv;
import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.util.Strings;

class IdeCompileHooks implements IdeEnv {

  public void notifyClassUpToDate(ClassGraph graph, String className) {
  }

  public boolean authorizeCompile(ClassGraph graph, Storage store, String reason) {
    // Prints even without verbose when noCompile is set, so refusals are visible.
    if (Proj.cur.switches.verbose || Proj.cur.switches.noCompile)
      System.out.println(Strings.format(Messages.get(42), store, reason));
    return !Proj.cur.switches.noCompile;
  }

  public boolean authorizeParsing(ClassGraph graph, Storage store) {
    if (Proj.cur.switches.verbose)
      System.out.println(Strings.format(Messages.get(3), store));
    // Parsing is always allowed; the switch only controls the message.
    return true;
  }
}
