/*
 * Represents an array access struc[index]. attr checks the mode against 4, attributes the array
 * and the index, the index against int, and takes the element type when the array's type has tag
 * 13. gen loads the array, generates the index and turns the item into an indexed access.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.ArrayTyp;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.Predef;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Typ;

/**
 * Extended AST for array subscripts
 */
public 
class Subscript extends AST {

  /**
   * the array part of the subscript
   */
  public AST struc;
        
  /**
   * the index part of the subscript
   */
  public AST index;

  void print(int prec) {
    struc.print(11);
      System.out.print("[");
    index.show();
      System.out.print("]");
  }

  CodeItem gen() {
    CodeItem item = struc.gen();
    item.load(struc.typ);
    index.genStore();
    return item.toIndexed();
  }

  Typ attr(Env env, int mode, Typ pt) {
    if (Attr.checkMode(pos, 4, mode)) {
      Typ t = struc.attr(env, 20, Predef.anyTyp);
      index.attr(env, 20, Proj.cur.intTyp);
      if (t.tag == 13) {
        this.typ = Attr.checkType(pos, ((ArrayTyp)t).elemtyp, pt);
      } else if (t.tag == 15) {
        Report.error(pos, CompilerErrors.nullDeref);
        this.typ = Predef.errTyp;
      } else {
        if (t.tag != 0)
          Report.error(pos, CompilerErrors.arrayRequired, t);
        this.typ = Predef.errTyp;
      }
    } else {
      this.typ = Predef.errTyp;
    }
    return typ;
  }

  Subscript(int pos, AST struc, AST index) {
    super(pos, SUBSCRIPT);
    this.struc = struc;
    this.index = index;
  }
}
