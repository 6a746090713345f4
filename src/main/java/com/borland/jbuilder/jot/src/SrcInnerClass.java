/*
 * Models a class declared inside another element. Its outer class is the nearest ancestor of kind
 * 65536 in the parent chain. Its name is that outer class's name, a '.', and this class's simple
 * name. Each constructor sets tag to 65563 after the superclass constructor runs.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotInnerClass;

class SrcInnerClass extends SrcClass implements JotInnerClass
{
  public JotClass getOuterClass()
  {
    JotClass jotClass = null;
    // The walk stops at the first match, so a class nested several levels deep reports its
    // innermost enclosing class; the result is null if no ancestor matches.
    for (SrcSimpleElement e=parent;null!=e;e=e.parent)
    {
      if (e.getKind() == 65536)
      {
        jotClass = (JotClass)e;
        break;
      }
    }
    return jotClass;
  }
  
  public String getName()
  {
    // An outer name of "Outer" and a simple name of "Inner" give "Outer.Inner".
    if (this.parse()) return this.getOuterClass().getName()+'.'+this.srcName.getText();
    else return null;
  }
  
  // source constructor
  SrcInnerClass(SrcSimpleElement parent, String name)
  {
    super(parent,name);
    this.tag = 65563;
  }
  
  // ast constructors
  SrcInnerClass(SrcSimpleElement parent, AST ast)
  {
    super(parent,ast);
    this.tag = 65563;
  }

  SrcInnerClass(SrcSimpleElement parent, char[] buffer, AST ast)
  {
    super(parent,buffer,ast);
    this.tag = 65563;
  }
}
