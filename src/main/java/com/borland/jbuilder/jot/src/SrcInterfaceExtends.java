/*
 * Models the extends list of an interface, as a class-identifier list with tag 53 and the keyword
 * "extends". It is built empty from source, or from the AST's array of interface types.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;

/** package */ class SrcInterfaceExtends extends SrcClassIdentifierList
{
  final static String EXTENDS_KEYWORD="extends";

  // source constructor
  SrcInterfaceExtends(SrcSimpleElement parent)
  {
    super(53,parent,EXTENDS_KEYWORD);
  }
  
  // ast constructor
  SrcInterfaceExtends(SrcSimpleElement parent, AST interfaces[])
  {
    super(53,parent,interfaces,EXTENDS_KEYWORD);
  }  
}
