package com.borland.jbuilder.insight.java;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.Array;
import com.borland.compiler.frontend.Block;
import com.borland.compiler.frontend.FunDef;
import com.borland.compiler.frontend.IdRef;
import com.borland.compiler.frontend.Import;
import com.borland.compiler.frontend.Select;

/**
 * Names of syntax tree nodes as the IDE shows them.
 */
public class JavaInsightUtils {

  private JavaInsightUtils() {
  }

  /**
   * The name of a declaration or type as written: "a.b.*" for an import, "a.b" for a package,
   * "m(int, String[])" for a method ("&lt;init&gt;(int)" for a constructor), "java.util.List" or
   * "int[]" for a type, the plain name of a class or variable.
   */
  public static String getName(AST ast) {
    // A null part gives "", so a Select with no struc gives ".name".
    if (ast == null) {
      return "";
    }
    if (ast instanceof com.borland.compiler.frontend.Package) {
      return getName(((com.borland.compiler.frontend.Package) ast).pid);
    }
    if (ast instanceof Import) {
      return getName(((Import) ast).pid);
    }
    if (ast instanceof FunDef) {
      FunDef fun = (FunDef) ast;
      StringBuffer sb = new StringBuffer(String.valueOf(fun.name));
      sb.append('(');
      // Null params give "m()", the same as no parameters.
      for (int i = 0; fun.params != null && i < fun.params.length; i++) {
        if (i > 0) {
          sb.append(", ");
        }
        // Only parameter types are listed, never their names.
        sb.append(getName(fun.params[i].dcltyp));
      }
      sb.append(')');
      return sb.toString();
    }
    if (ast instanceof Select) {
      Select select = (Select) ast;
      // Recursion on struc builds the name left to right, e.g. "a.b.c".
      return getName(select.struc) + '.' + select.name;
    }
    if (ast instanceof Array) {
      return getName(((Array) ast).elemtyp) + "[]";
    }
    if (ast instanceof Block) {
      // Bit 8 of mods marks a static initializer.
      return (((Block) ast).mods & 8) != 0 ? "static {}" : "{}";
    }
    if (ast instanceof IdRef) {
      return String.valueOf(((IdRef) ast).name);
    }
    // Any other node gives "".
    return "";
  }
}
