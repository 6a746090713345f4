/*
 * Models a method call expression. elementParse adds the callee expression and then one child per
 * argument, recording where the arguments start and how many there are. The name accessors
 * delegate to the callee: full name, object part and member part. Arguments are inserted and
 * removed relative to markers while argCount is kept in step. A chained call joined by "." can be
 * appended or replaced through addNestedMethodCall.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.Apply;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotMethodCall;
import com.borland.jbuilder.jot.JotParseException;

import java.util.ListIterator;

/** package */ class SrcMethodCall extends SrcExpression implements JotMethodCall
{
  /**
   * argCount counts the argument children, and addArgument uses it to detect an empty list.
   * beginningOffset is the index in elements where the arguments begin.
   */
  int argCount=0,beginningOffset;
  /**
   * Set only by addNestedMethodCall. getNestedMethodCall reads the callee instead of this field.
   */
  SrcMethodCall nestedCall;
  SrcExpression srcExpression;
  Apply ast;
  boolean isNested;

  static final String TRACE = "SrcMethodCall";

protected void elementParse(JotParser parser) throws JotParseException
{
  AST expr = parser.expr();
  // Only tag 5 is accepted, so ast is always an Apply afterwards.
  if (expr.tag != 5) throw new JotParseException(TRACE);
  this.ast = (Apply)expr;
}

protected void elementParse() throws JotParseException
{
  add(this.srcExpression = SrcElementFactory.newSrcExpression(this,ast.fn));
  // Recorded after the callee is added, so this is the number of children that come before the
  // first argument.
  this.beginningOffset = this.elements.size();
  argCount = ast.args.length;
  for (int i=0;i<argCount;++i)
  {
    add(SrcElementFactory.newSrcExpression(this,ast.args[i]));
  }
}

public JotMethodCall addNestedMethodCall(String methodCallSource) 
{
  if (this.parse()) 
  {
    this.scanText();
    if (this.nestedCall != null) 
    {
      // Removes the previous nested call and, if it is there, the "." element just before it.
      ListIterator i = this.elements.listIterator();
      while (i.hasNext())
      {
        if (i.next() == this.nestedCall) 
        {
          i.remove();
          if (i.hasPrevious()) 
          {
            // After i.remove(), previous() returns the element that came before the removed call;
            // it is dropped only when it is the "." separator.
            SrcSimpleElement e = (SrcSimpleElement)i.previous();
            if (e.tag == SrcTags.J_Stuff && e.getText().equals(".")) i.remove();
          }
          break;
        }
      }
    }
    this.nestedCall = null;
    if (methodCallSource != null) 
    {
      // Appends "." and then the new call to the end of the children, and flags the new call as
      // nested.
      this.elements.add(new SrcStuff(this,"."));
      this.nestedCall = new SrcMethodCall(this,methodCallSource);
      this.nestedCall.isNested = true;
      this.elements.add(this.nestedCall);
    }
    this.setModified();
  }
  return this.nestedCall;
}

public JotMethodCall getNestedMethodCall() 
{
  // Nesting is read from the callee. When it is a variable reference (tag 524335) whose own
  // expression has tag 524320, the same tag this class gives its constructors, that inner call is
  // returned. For example, in a.b().c() the returned call is a.b().
  if (this.parse() && ((SrcSimpleElement)this.srcExpression).tag == 524335) 
  {
    SrcExpression expression = (SrcExpression)((SrcVariableReference)this.srcExpression).getExpression();

    if (expression.tag == 524320) return (JotMethodCall)expression;
  }
  return null;
}

public boolean isNested() 
{
  // This depends on the callee's structure, not on the isNested field.
  return this.getNestedMethodCall() != null;
}

public void removeArgument(JotExpression expr)
{
  if (this.parse())
  {
    this.scanText();
    if (this.removeElement((SrcExpression)expr))
    {
      // argCount is decremented only when an element was actually removed, so a foreign expression
      // leaves the count unchanged.
      --argCount;
      this.setModified();
    }
  }
}

public JotExpression addArgument(JotMarker marker, boolean before, String value) 
{
  if (this.parse()) 
  {
    this.scanText();
    SrcExpression expr = SrcElementFactory.newSrcExpression(this,value);
    // argCount==0 tells insertElement that the argument list is empty; the marker and before flag
    // choose the position relative to existing arguments.
    this.insertElement(marker,before,true,argCount==0,beginningOffset,1,expr);
    ++argCount;
    this.setModified();
    return expr;
  }
  return null;
}

public JotExpression[] getArguments() 
{
  if (this.parse()) 
  {
    return (JotExpression[]) new ArgumentIterator(this,1).getArray();
  }
  else return new JotExpression[0];
}

public void setFullName(String fullName)
{
  if (this.parse()) 
  {
    this.scanText();
    // Replaces the callee at the same position, so the argument children and beginningOffset still
    // line up.
    ListIterator i = this.elements.listIterator();
    while (i.hasNext()) 
    {
      if (i.next() == this.srcExpression)
      {
        i.remove();
        i.add(this.srcExpression=SrcElementFactory.newSrcExpression(this,fullName));
        this.setModified();
        break;
      }
    }
  }
}

public String getFullName()
{
  if (this.parse())
    return this.srcExpression.getFullName();
  else 
    return null;
}

public void setObjectName(String name) 
{
  // A name of "out" and a method name of "println" give "out.println"; a null name leaves the
  // method name unqualified.
  this.setFullName(name!=null ? name+"."+this.getMethodName() : this.getMethodName());
}

public String getObjectName() 
{
  if (this.parse()) 
    return this.srcExpression.getObjectName();
  else 
    return null;
}

public void setMethodName(String name) 
{
  if (this.parse()) 
  {
    this.scanText();
    // The object part is read before setText, so the qualifier is kept. For example, object
    // "System.out" and name "print" give "System.out.print".
    String obj = this.getObjectName();
    this.srcExpression.setText(obj!=null ? obj+"."+name : name);
  }
}

public String getMethodName() 
{ 
  if (this.parse()) 
    return this.srcExpression.getMemberName();
  else 
    return null;
}

// Self
public JotMethodCall getMethodCall()
{
  return this;
}

// Source constructor
SrcMethodCall(SrcSimpleElement parent, String text)
{
  super(524320,parent,text);
}

// Ast constructor
SrcMethodCall(SrcSimpleElement parent, char[] buffer, AST ast)
{
  super(524320,parent,buffer,ast);
  this.ast=(Apply)ast;
}  
}
