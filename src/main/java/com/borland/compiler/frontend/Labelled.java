package com.borland.compiler.frontend;

import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Typ;

/**
  * A labelled statement (labelled: stat).
  */
public class Labelled extends Statement {

  //-------------------------- Instance Variables --------------------------

  int state;

  /** The label.
    */
  public Name label;

  /** The statement.
    */
  public AST stat;

  //------------------------------- Methods --------------------------------

  /** Print a labelled statement.
    */
  void print(int indent) {
    Report.logText(label + ": ");
    stat.show();
  }

  /** Generate code for a labelled statement.
    */
  CodeItem gen() {
    stat.genLoad();
    // Resolved only after the body's code is generated.
    CodeGen.resolve(savedContext);
    return CodeItem.dontCareItem;
  }

  /** Compute alive status of a labelled statement.
    */
  int alive() {
    int alive = stat.alive();
    // The body's status is still computed; once resolved is set, MAYBE is returned in its place.
    return (resolved || hasBreak) ? AST.MAYBE : alive;
  }

  /**
    * Attribute a labelled statement.
    * Must check for duplicate occurrences of same label in enclosing
    * Labelled statements.
    * This cannot be done during the labelling of symbol tables
    * with labels because a label can be used in a jump inside the statement
    * it is applied to.
    * <pre>
    *    I: while (true) { J: while (true) { if (..) continue I; else continue J; } }
    * </pre>
    * Also checked is that there are no `dangling' labels applied to
    * declarations. such as
    * <pre>
    *   I: int i;
    * </pre>
    */
  Typ attr(Env env, int pkind, Typ pt) {
    // The misplaced label is reported, but attribution of the statement still continues.
    if (stat.tag == VARDEF)
      Report.error(pos, CompilerErrors.misplacedLabel, label);
    // Every enclosing Labelled (LABELLED) is checked, and labels are compared by reference. Each
    // match reports its own error.
    for (Env parent = env; parent != null; parent = parent.parent)
      if (parent.tree.tag == LABELLED &&
        ((Labelled)parent.tree).label == label)
          Report.error(pos, CompilerErrors.duplicateLabel, label);

    // This statement becomes the env tree, so labels nested inside it find this one in their walk.
    typ = stat.attr(new Env(env, this), pkind, pt);
    return typ;
  }

  /**
    * Construction
    */
  Labelled(int pos, Name label, AST stat) {
    super(pos, LABELLED);
    this.label = label;
    this.stat = stat;
  }
}
