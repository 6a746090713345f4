package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Typ;

public
class Break extends Jump {

  /*---------------------------------------------------------------------*\
   | A `break' statement adds a jump to the exit chain of its target.
  \*---------------------------------------------------------------------*/
  public Name label; /* label of the break.
                         The value is null when no label is given. */

  Statement target;

  /*--- Break(int pos, Name label) ------------------------------------*/
  Break (int pos, Name label) {
    super(pos, BREAK);
    this.label = label;
  }

  /*--- print(int prec) -----------------------------------------------*/
  void print(int prec) {
    Report.print("break");
    if (label != null)
      Report.print(" " + label);
  }

  /*--- gen() ---------------------------------------------------------*/
  CodeItem gen() {
    CodeGen.statBegin(pos);
    // Enclosing finally blocks or monitors are unwound before the jump leaves them.
    unwindAll();
    // The jump is left unresolved on the target's exit chain and patched when the target's end is
    // known.
    target.savedContext = CodeGen.mergeChains
      (target.savedContext, CodeGen.emitJump(167));
    return CodeItem.dontCareItem;
  }

  /*--- alive() -------------------------------------------------------*/
  int alive() {
    // Marks the target as exited by a break; the break itself never completes normally.
    if (target != null) target.hasBreak = true;
    return ALWAYS;
  }

  /*--- attr() --------------------------------------------------------*/
  Typ attr (Env env, int kind, Typ pt) {
    // Jump target lookup happens at attribution; gen relies on target being set here.
    tryChain = null;
    target = findJumpTarget(env, label);
    typ = pt;
    return typ;
  }

}
