/*
 * Models an aggregate initializer expression. The text form is checked to parse to an aggregate
 * node. elementParse() then adds an optional declared-type child, followed by one expression child
 * per element in source order. getValues returns those children through getOperands, and getType
 * parses first so that srcType reflects the node.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.Aggregate;
import com.borland.compiler.frontend.Constants;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotInitializer;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotType;

/** package */ class SrcInitializer extends SrcExpression implements JotInitializer
{
  SrcClassIdentifier srcType;
  Aggregate ast;

void elementParse(JotParser parser) throws JotParseException
{
  AST expr = parser.initializer();
  // Any other kind of node from the initializer parse is rejected, so ast is always an Aggregate
  // afterwards.
  if (expr.tag != Constants.AGGREGATE) throw new JotParseException("SrcInitializer");
  this.ast = (Aggregate)expr;
}

void elementParse() throws JotParseException
{
  // When the aggregate has no declared type, srcType is null, and getType then returns null.
  if (ast.dcltyp != null) add(this.srcType=new SrcClassIdentifier(this,ast.dcltyp));
  else this.srcType = null;
  
  int count = ast.elems.length;
  // Element expressions are added after the type, in the order of ast.elems, so getValues sees
  // them in source order.
  for (int i=0;i<count;++i)
  {
    add(SrcElementFactory.newSrcExpression(this,ast.elems[i]));
  }
}

public JotType getType()
{
  this.parse();
  return this.srcType;
}

public JotExpression[] getValues() 
{
  return this.getOperands();
}

// Self
public JotInitializer getInitializer()
{
  return this;
}

// Source constructor
SrcInitializer(SrcSimpleElement parent, String text)
{
  super(524314,parent,text);
}

// Ast constructor
SrcInitializer(SrcSimpleElement parent, char[] buffer, AST ast) 
{
  super(524314,parent,buffer,ast);
  this.ast=(Aggregate)ast;
}
 
}
