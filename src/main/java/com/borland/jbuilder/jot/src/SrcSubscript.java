/*
 * Represents an array access. elementParse() builds children for the array and index expressions
 * from the Subscript AST stored by the constructor, and the two getters call parse() before
 * returning them.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.Subscript;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotSubscript;

class SrcSubscript extends SrcExpression implements JotSubscript {

  void elementParse() throws JotParseException {
    // Children are added in source order, with the array before the index.
    add(srcStruc = SrcElementFactory.newSrcExpression(this, ast.struc));
    add(srcIndex = SrcElementFactory.newSrcExpression(this, ast.index));
  }

  public JotExpression getIndex() {
    parse();
    return srcIndex;
  }

  public JotExpression getArray() {
    parse();
    return srcStruc;
  }

  SrcSubscript(SrcSimpleElement parent, char b[], AST rtn) {
    super(524326, parent, b, rtn);
    ast = (Subscript) rtn;
  }


//================================================================
  //                     Fields and member variables

  SrcExpression srcIndex;
  SrcExpression srcStruc;
  Subscript ast;
}
