/*
 * Models a method declaration. All of its behaviour comes from SrcMethodConstructor; this class
 * supplies tag 131103 to both constructors. The source constructor passes the return type, name
 * and declaration flag through unchanged.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.jbuilder.jot.JotMethodSource;

/** package */ class SrcMethod extends SrcMethodConstructor implements JotMethodSource
{
  // source constructor
  SrcMethod(SrcSimpleElement parent, String returnType, String name, boolean declaration)
  {
    super(131103,parent,returnType,name,declaration);
  }
  
  // ast constructor
  SrcMethod(SrcSimpleElement parent, AST ast)
  {
    super(131103,parent,ast);
  }  
}
