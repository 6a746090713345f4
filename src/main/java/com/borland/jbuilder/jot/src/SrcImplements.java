package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;

/** package */ class SrcImplements extends SrcClassIdentifierList
{
  final static String IMPLEMENTS_KEYWORD="implements";

  // source constructor
  SrcImplements(SrcSimpleElement parent)
  {
    // Creates an empty implements clause that starts with the "implements" keyword.
    super(SrcTags.J_Implements,parent,IMPLEMENTS_KEYWORD);
  }

  // ast constructor
  SrcImplements(SrcSimpleElement parent, AST interfaces[])
  {
    // Builds the clause from the parsed interface nodes, with the same tag and keyword as the
    // source constructor.
    super(SrcTags.J_Implements,parent,interfaces,IMPLEMENTS_KEYWORD);
  }
}
