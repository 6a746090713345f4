/*
 * Models an instanceof expression. elementParse adds the tested expression and then the type
 * identifier, in source order, storing them in the srcExpr and srcType fields inherited from
 * SrcTypeop.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.jbuilder.jot.JotParseException;

/** package */ class SrcInstanceof extends SrcTypeop 
{
void elementParse() throws JotParseException
{
  this.add(srcExpr=SrcElementFactory.newSrcExpression(this,ast.expr));
  this.add(srcType=new SrcClassIdentifier(this,ast.dcltyp));
}

SrcInstanceof(SrcSimpleElement parent, char[] buffer, AST ast) 
{
  super(524316,parent,buffer,ast);
}

}
