/*
 * Scans a parse for the source position of a named member inside one target class. beginClassDef
 * and newClassDef keep enclosingClass set to the flat name of the innermost class on the enclosing
 * stack, or "???" when the stack is empty. When a method or field with the target name appears
 * while enclosingClass equals the target, its position is stored, methods also having to match
 * parameter types by simple name. Callers read the two getters after parsing; each stays -1 until
 * set.
 */
package com.borland.jbuilder.insight.java;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.ASTS;
import com.borland.compiler.frontend.Block;
import com.borland.compiler.frontend.ClassDef;
import com.borland.compiler.frontend.FunDef;
import com.borland.compiler.frontend.VarDef;
import com.borland.compiler.symtab.Name;

class MethodLocator extends PackageTrackingMakeAST {

  /**
   * When null, any parameter list matches.
   */
  private String[] paramTypes;

  /**
   * Compared with == to the parser's names, so a match needs the same Name instance.
   */
  private Name methodName;

  private String targetClass;

  private String enclosingClass;

  private int classPosition;

  private int methodPosition;

  int getClassPosition() {
    return this.classPosition;
  }

  int getMethodPosition() {
    return this.methodPosition;
  }

  public ClassDef newClassDef(int pos, Name name, int flags, AST superclass, ASTS interfaces, Block body) {
    ClassDef classDef = super.newClassDef(pos, name, flags, superclass, interfaces, body);
    // Checked before enclosingClass is updated, so it uses the name current when the class body
    // ended.
    if (this.enclosingClass != null && this.targetClass != null && this.targetClass.equals(this.enclosingClass)) {
      this.classPosition = pos;
    }
    this.enclosingClass = this.encl.numEncl() > 0 ? this.encl.flatname(this.encl.numEncl() - 1).toString() : "???";
    return classDef;
  }

  public void beginClassDef(int pos, Name name, boolean localDef) {
    super.beginClassDef(pos, name, localDef);
    this.enclosingClass = this.encl.numEncl() > 0 ? this.encl.flatname(this.encl.numEncl() - 1).toString() : "???";
  }

  public FunDef newFunDef(int pos, int flags, Name name, int namePos, AST resType, ASTS params, ASTS thrown, AST body) {
    FunDef funDef = super.newFunDef(pos, flags, name, namePos, resType, params, thrown, body);
    // Only the first match is kept, since methodPosition leaves -1 once set.
    if (this.methodPosition == -1 && this.targetClass.equals(this.enclosingClass) && name == this.methodName) {
      boolean matches = true;
      // Set for every candidate with the right name, even if its parameters then fail to match.
      this.classPosition = pos;
      if (this.paramTypes != null) {
        if (this.paramTypes.length != params.length) {
          matches = false;
        } else {
          for (int index = 0; index < params.length; ++index) {
            VarDef param = funDef.params[index];
            String typeName = this.paramTypes[index];
            // compare simple names only
            typeName = typeName.substring(typeName.lastIndexOf(46) + 1);
            if (!JavaInsightUtils.getName(param.dcltyp).equals(typeName)) {
              matches = false;
              break;
            }
          }
        }
      }
      if (matches) this.methodPosition = pos;
    }
    return funDef;
  }

  public VarDef newVarDef(int pos, Name name, int namePos, int flags, AST type, AST init) {
    VarDef varDef = super.newVarDef(pos, name, flags, type, init);
    // A field with the member's name matches with no parameter check.
    if (this.methodPosition == -1 && this.targetClass.equals(this.enclosingClass) && name == this.methodName) {
      this.methodPosition = pos;
    }
    return varDef;
  }

  /**
   * The parser gives no name position; the declaration's position stands for it.
   */
  public VarDef newVarDef(int pos, Name name, int flags, AST type, AST init) {
    return newVarDef(pos, name, pos, flags, type, init);
  }

  /**
   * A null memberName leaves methodName null; both positions start at -1.
   */
  MethodLocator(JavaInsightHelper helper, String targetClass, String memberName, String[] paramTypes) {
    super(helper);
    this.methodName = memberName != null ? Name.fromString(memberName) : null;
    this.paramTypes = paramTypes;
    this.methodPosition = -1;
    this.classPosition = -1;
    this.targetClass = targetClass;
  }
}
