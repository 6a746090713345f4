/*
 * Braced statement block: it prints its statements, checks reachability, attributes them in a
 * fresh local scope and generates them in order. attr creates localEnv, either as an initializer
 * scope built from the enclosing class's members or as a copy of the surrounding scope, and leaves
 * that scope when done. gen releases code-generator state allocated inside the block, and
 * prependStat and addMember let other passes insert statements after parsing.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Basic;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.FunObj;
import com.borland.compiler.symtab.FunTyp;
import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.Predef;
import com.borland.compiler.symtab.ScopeEntry;
import com.borland.compiler.symtab.Typ;
import com.borland.compiler.symtab.TypSet;

public
class Block extends AST {

  /**
   * Set by attr and kept after attribution, so later passes can reach the block's environment.
   */
  public Env localEnv = null;
  public AST[] stats;
  /**
   * Only bit 8, static, is checked by attr and printed by print.
   */
  public int mods = 0; // flags: static

  /*--- isStatementList() ---------------------------------------------*/
  boolean isStatementList() { return true; }
  /*--- canFallThrough() ----------------------------------------------*/
  boolean canFallThrough() {
    // True as soon as any statement can fall through, not only the last one; an empty block
    // returns false.
    for (int i = 0; i < stats.length; i++)
      if (stats[i].canFallThrough())
        return true;
    return false;
  }

  /*--- Block(int pos, int endpos, ASTS stats) ------------------------*/
  Block (int pos, int endpos, ASTS stats) {
    super(pos, BLOCK);
    // endpos is passed in here; the two-argument constructor derives it instead.
    this.stats = stats.shrink();
    this.endpos = endpos;
  }

  /*--- Block(int pos, ASTS stats) ------------------------------------*/
  Block (int pos, ASTS stats) {
    // endpos defaults to pos, then moves to the last statement's position when there is one and it
    // is not null.
    this(pos, pos, stats);
    if (this.stats.length != 0 && this.stats[this.stats.length-1] != null)
	this.endpos = this.stats[this.stats.length-1].pos;
  }

  /*--- print(int prec) -----------------------------------------------*/
  void print(int prec) {
    // A static initializer block prints with its modifier.
    if ((mods & 8) != 0)
      System.out.print("static ");
    System.out.print("{\n");
    Printer.indent();
    printStatements(stats);
    Printer.outdent();
    Printer.newline();
    System.out.print("}");
  }

  /*--- gen() ---------------------------------------------------------*/
  CodeItem gen() {
    // The mark is restored after the loop, so state allocated for the block's locals does not
    // outlive the block.
    int prevpreg = CodeGen.mark();
    for (int i = 0; i < stats.length; i++) {
      stats[i].genLoad();
      // Called after each statement.
      CodeItem.initClasses();
    }
    CodeGen.reset(prevpreg);
    return CodeItem.dontCareItem;
  }

  /*--- aliveStats(AST[] stats) ---------------------------------------*/
  static
  int aliveStats(AST[] stats) {
    // Each statement's liveness is computed in turn; once one returns something other than MAYBE,
    // the next statement is unreachable, an error is reported at it, and MAYBE is returned. An
    // empty list gives MAYBE.
    int newpt = MAYBE;
    for (int i = 0; i < stats.length; i++) {
      if (newpt != MAYBE) {
        Report.error(stats[i].pos,
          CompilerErrors.unreachableStatement);
        return MAYBE;
      } else {
        newpt = stats[i].alive();
      }
    }
    return newpt;
  }

  /*--- alive() -------------------------------------------------------*/
  int alive() {
    return aliveStats(stats);
  }

  /*--- attr() --------------------------------------------------------*/
  Typ attr (Env env, int kind, Typ pt) {
    if (Attr.accepts(pos, 20, kind)) {
      Attr.checkMods(pos, mods, 8, false);
      // The new Env links back to this block and is kept in localEnv for later passes.
      localEnv = new Env(env, this);
      /* install field definitions in scope */
      if (env.scope.owner.kind == 2) {
        localEnv.scope = env.enclClass.members.duplicate();
        Obj owner = env.scope.owner;
        localEnv.scope.owner = new FunObj(mods | 0x11, owner.name, null, owner);
        int modifiers = 0;
        if ((mods & 8) != 0) modifiers |= 8;
        localEnv.isStatic = ((modifiers & 8) != 0);
        ScopeEntry e1 = env.scope.lookup(Basic.initS, pos);
        // The initializer's allowed thrown types are combined with TypSet.intersect over every
        // initS entry in the same scope; for example, constructors throwing {A,B} and {B} leave
        // {B}. When no initS entry is found, typSet is left unset.
        if (e1.scope != null) {
          localEnv.typSet = ((FunTyp)(e1.obj.typ)).thrown;
          ScopeEntry e2 = e1.next(pos);
          while (e2.scope == env.scope) {
            localEnv.typSet = TypSet.intersect
              (localEnv.typSet,((FunTyp)(e2.obj.typ)).thrown);
            e2 = e2.next(pos);
          }
        }
        // A fresh one-slot typSets array.
        localEnv.typSets = new TypSet[]{null};
      } else {
        // A nested block gets a copy of the surrounding scope, so its declarations do not leak
        // outward.
        localEnv.scope = env.scope.duplicate();
      }
      /* attribute substatements */
      typ = pt;
      // Starting from pt, each statement's type is joined into the block's type.
      for (int i = 0; i < stats.length; i++)
        typ = Attr.join(stats[i].pos, typ, stats[i].attr(localEnv, 20, pt));
      // The scope is left even on errors inside the statements, because it runs after the whole
      // loop.
      localEnv.scope.leave();
    } else {
      typ = Predef.errTyp;
    }
    return typ;
  }

  /*--- prependStat ---------------------------------------------------*/
  void prependStat(AST stat) {
    // Builds a new array, so any earlier reference to stats keeps the old contents.
    AST [] a = new AST[stats.length + 1];
    a[0] = stat;
    for (int i = 1; i < a.length; i++)
      a[i] = stats[i - 1];
    stats = a;
  }

  /*--- addMember -----------------------------------------------------*/
  void addMember(AST def) {
    // The member goes last, after all existing statements.
    AST [] a = new AST[stats.length + 1];
    System.arraycopy(stats, 0, a, 0, stats.length);
    a[stats.length] = def;
    stats = a;
  }

  /*--- isInitCall ----------------------------------------------------*/
  private
  boolean isInitCall(AST i) {
    // Only a function definition named initS counts as a constructor.
    return i != null && i.tag == FUNDEF && ((FunDef)i).name.equals(Basic.initS);
  }

  /*--- hasInitCall ---------------------------------------------------*/
  boolean hasInitCall() {
    // A linear scan that stops at the first constructor; true if any statement is one.
    int f=0;
    while (f < stats.length && !isInitCall(stats[f]))
      f++;
    return f < stats.length;
  }
}
