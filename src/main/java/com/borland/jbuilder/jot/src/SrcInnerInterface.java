/*
 * Models an interface declared inside another element, in the same way as SrcInnerClass. The outer
 * class is the nearest ancestor of kind 65536. The name is the outer name joined by '.' to the
 * simple name. Each constructor overrides tag with 65563 after the SrcInterface constructor runs.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotInnerClass;

class SrcInnerInterface extends SrcInterface implements JotInnerClass
{
  // Non AST
  public JotClass getOuterClass()
  {
    JotClass jotClass = null;
    // Climbs from the direct parent upward and keeps the first match; the result stays null if
    // none is found.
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
    // An outer name of "Outer" and a simple name of "Listener" give "Outer.Listener".
    if (this.parse()) return this.getOuterClass().getName()+'.'+this.srcName.getText();
    else return null;
  }
  
  // source constructor
  SrcInnerInterface(SrcSimpleElement parent, String name)
  {
    super(parent,name);
    this.tag = 65563;
  }
  
  // ast constructor
  SrcInnerInterface(SrcSimpleElement parent, AST ast)
  {
    super(parent,ast);
    this.tag = 65563;
  }

  // ast constructor
  SrcInnerInterface(SrcSimpleElement parent, char buffer[], AST ast)
  {
    super(parent,buffer,ast);
    this.tag = 65563;
  }
}
