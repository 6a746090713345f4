package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;

import java.util.Iterator;
import java.util.List;

/**
 * Several fields declared in one declaration, "int a, b;": each declarator
 * is a SrcFieldDeclaration sharing the list's type and modifiers.
 */
class SrcFieldDeclarationList extends SrcVariableDeclarationList {

  /**
   * Each declarator becomes a SrcFieldDeclaration whose parent is this list and which reads the
   * same buffer.
   */
  SrcVariableDeclaration createVariableDeclaration(AST ast) {
    return new SrcFieldDeclaration(this, buffer, ast);
  }

  void addDeclarations(List list) {
    // Adds only field declarators, in source order, and skips the other children. A list that
    // fails to parse adds nothing.
    if (parse()) {
      Iterator i = elements.iterator();
      while (i.hasNext()) {
        SrcSimpleElement e = (SrcSimpleElement) i.next();
        if (e instanceof SrcFieldDeclaration) {
          list.add(e);
        }
      }
    }
  }

  /**
   * Returns the first declarator whose name equals name exactly. Gives null when none matches or
   * the list fails to parse.
   */
  SrcFieldDeclaration getField(String name) {
    if (parse()) {
      Iterator i = elements.iterator();
      while (i.hasNext()) {
        SrcSimpleElement e = (SrcSimpleElement) i.next();
        if (e instanceof SrcFieldDeclaration &&
            ((SrcFieldDeclaration) e).getName().equals(name)) {
          return (SrcFieldDeclaration) e;
        }
      }
    }
    return null;
  }

  SrcFieldDeclarationList(SrcSimpleElement parent, AST[] asts, int start, int end) {
    super(parent, asts, start, end);
    tag = SrcTags.J_FieldDeclarationList;
  }
}
