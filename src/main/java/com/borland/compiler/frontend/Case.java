/*
 * One case or default arm of a switch: an optional constant pattern followed by its statements. It
 * attributes the pattern against int and the statements in the environment it is given, without
 * opening a scope of its own. Generation and reachability cover only the statements; the pattern
 * is not generated here.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Typ;

public
class Case extends AST {

  /**
   * A null pattern prints as default and is skipped by attr.
   */
  public AST pat;                 /* pattern, a cnstant expression.
                                        A null value stands for `default:' */
  public AST[] stats;             /* body of the case */
  int index;

  /*--- Case(int pos, AST pat, ASTS stats) -----------------------------*/
  Case (int pos, AST pat, ASTS stats) {
    super(pos, CASE);
    this.pat = pat;
    this.stats = stats.shrink();
  }

  /*--- print() -------------------------------------------------------*/
  void print(int prec) {
    Printer.newline();
    if (pat == null) Report.print("default");
    else {
      Report.print("case ");
      pat.show();
    }
    Report.print(":\n");
    Printer.indent();
    printStatements(stats);
    Printer.outdent();
  }

  /*--- gen() ---------------------------------------------------------*/
  CodeItem gen() {
    // Statements are generated in order; labels and dispatch are not emitted here.
    for (int i = 0; i < stats.length; i++)
      stats[i].genLoad();
    return CodeItem.dontCareItem;
  }

  /*--- alive() -------------------------------------------------------*/
  int alive() {
    // The same unreachable-statement rule as a block, applied to this arm's statements.
    return Block.aliveStats(stats);
  }

  /*--- attr() --------------------------------------------------------*/
  Typ attr (Env env, int kind, Typ pt) {
    // The pattern's result type is ignored; only attributing it against int matters.
    if (pat != null)
      pat.attr(env, 20, Proj.cur.intTyp);
    typ = pt;
    // Statements share the enclosing environment, so declarations in one arm stay visible to later
    // arms.
    for (int i = 0; i < stats.length; i++)
      typ = Attr.join(stats[i].pos, typ, stats[i].attr(env, 20, pt));
    return typ;
  }
}
