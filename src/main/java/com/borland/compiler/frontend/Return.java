/*
 * Represents a return statement. attr finds the enclosing function, collects into tryChain the try
 * and synchronized blocks that must be unwound, and checks the value against the result type. gen
 * needs both fields set by attr, and emits the value, the unwinding code and the typed return
 * opcode.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.FunTyp;
import com.borland.compiler.symtab.Predef;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Typ;

/**
 * Extended AST for return statements
 */
public 
class Return extends Jump {

  /**
   *  method to be returned from; set by attribution
   */
  FunDef enclosingFun;

  /**
   *  expression to be returned
   */
  public AST expr;

  void print(int prec) {
      Report.logText("return ");
    if (expr != null) expr.show();
  }

  CodeItem gen() {
    CodeGen.markLine(pos);
    // Runs before the value is generated, so it comes ahead of both the value and the unwinding
    // code.
    enclosingFun.prepareExit();
    CodeItem resItem;
    if (expr != null) {
      Typ restyp = ((FunTyp)enclosingFun.obj.typ).restyp;
      // Under evalExpr the value is boxed rather than coerced to restyp: register 1 is loaded as
      // an object, then the expression is loaded, then the boxing method is invoked.
      if (Proj.cur.switches.evalExpr) {
        Emitter.obtain(expr.pos, 1).load(Proj.cur.objectTyp);
        expr.gen().load(expr.typ);
        CodeItem.stackItem.memberItem(expr.pos,
                                      Gen.boxingMethod(expr.typ, expr.pos)).invoke();
        resItem = CodeItem.stackItem;
      } else {
        resItem = expr.gen().coerce(expr.typ, restyp);
      }
      if (tryChain != null) {
        // If there are blocks to unwind, remember expression value in a temp var.
        resItem.load(restyp);
        resItem = Emitter.obtain(pos, CodeGen.newLocal(restyp));
        resItem.store(restyp);
      }
      unwindAll();
      resItem.load(restyp);
      CodeGen.emitop(ireturn + CodeGen.typecode(restyp)); // ireturn plus the type offset
    } else {
      unwindAll();
      CodeGen.emitop(return_); // return
    }
    return CodeItem.dontCareItem;
  }

  int alive() {
    return AST.ALWAYS;
  }

  Typ attr(Env env, int mode, Typ restyp) {
    // Walk out to the enclosing method, collecting the blocks that must be unwound.
    this.tryChain = null;
    Env env1 = env;
    // The walk stops at the first FUNDEF; if the chain runs out first, env1 is null and
    // returnFromStatic is reported.
    while (env1 != null && env1.tree.tag != FUNDEF) {
      if (env1.tree.tag == TRY || env1.tree.tag == SYNCHRON)
        this.tryChain = new TryNode(env1.tree, this.tryChain);
      env1 = env1.parent;
    }
    if (env1 != null) {
      enclosingFun = (FunDef) env1.tree;
      // A result type with tag 12 forbids a value and any other tag requires one; a present value
      // is attributed against restyp.
      if (restyp.tag == 12)
        if (expr == null) {
          typ = restyp;
        } else {
          Report.error(expr.pos, CompilerErrors.returnFromVoid);
          typ = Predef.errTyp;
        }
      else
        if (expr == null) {
          Report.error(pos, CompilerErrors.missingReturnValue);
          typ = Predef.errTyp;
        } else {
          typ = expr.attr(env, 20, restyp);
        }

    } else {
      Report.error(pos, CompilerErrors.returnFromStatic);
      typ = Predef.errTyp;
    }

    return typ;
  }

  /**
   * Presets typ for a tree whose type is already known.
   */
  Return(int pos, AST expr, Typ typ) {
    this(pos, expr);
    this.typ = typ;
  }

  Return(int pos, AST expr) {
    super(pos, RETURN);
    this.expr = expr;
  }
}
