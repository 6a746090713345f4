package com.borland.compiler.frontend;

import com.borland.compiler.symtab.CompilerError;
import com.borland.compiler.symtab.ConstTyp;
import com.borland.compiler.symtab.DoubleConst;
import com.borland.compiler.symtab.FloatConst;
import com.borland.compiler.symtab.IntConst;
import com.borland.compiler.symtab.LongConst;
import com.borland.compiler.symtab.Predef;
import com.borland.compiler.symtab.Typ;

/**
  * A literal (constant or denotation).
  */
public
class Literal extends AST {

  //------------------------- Instance Variables ---------------------------

  /** Denotes the constant expression corresponding to this literal.
    */
  ConstTyp constant;

  //------------------------------- Methods --------------------------------

  /** Pretty print this constant.
    */
  void print(int indent) {
    System.out.print(constant.stringRepr());
  }

  /** Generate code for a literal.
    */
  CodeItem gen() {
    return ConstItem.obtain(constant);
  }

  /** Attribute a literal.
    */
  Typ attr(Env env, int pkind, Typ pt) {
    // A disallowed kind yields errTyp without looking at the constant.
    if (Attr.checkKind(pos, 20, pkind)) {
      switch (tag) {
        // INTLIT and CHARLIT both carry an IntConst. A constant of another class fails the cast.
        case INTLIT:
        case CHARLIT:
          typ = (IntConst)constant;
          break;
        case LONGLIT:
          typ = (LongConst)constant;
          break;
        case FLOATLIT:
          typ = (FloatConst)constant;
          break;
        case DOUBLELIT:
          typ = (DoubleConst)constant;
          break;
        // STRINGLIT uses the constant as it is, without a cast.
        case STRINGLIT:
          typ = constant;
          break;
        default:
          // Any other tag is an internal error.
          throw new CompilerError();
      }
      // The constant's own type is then checked against the expected type pt.
      typ = Attr.checkType(pos, typ, pt);
    }
    else typ = Predef.errTyp;
    return typ;
  }

  /** Construction.
    */
  Literal(int pos, int tag, ConstTyp constant) {
    super(pos, tag);
    this.constant = constant;
  }
}
