/*
 * Groups declarators that share one modifier set and type, covering the AST nodes from startAst up
 * to but not including endAst. elementParse adds the modifiers, the type, the first declarator as
 * a SrcFieldDeclaration and one SrcVariableDeclaration for each remaining node. The member
 * declarations delegate their modifier and type calls back here.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.VarDef;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotType;

import java.util.Iterator;
import java.util.List;

class SrcVariableDeclarationList extends SrcStatement {
  static final int modifierMask = 223;
  SrcModifiers srcModifiers;
  SrcClassIdentifier srcType;
  AST[] asts;
  int startAst, endAst;

  void elementParse() throws JotParseException {
    SrcFieldDeclaration field;

    srcType = new SrcClassIdentifier(this, ((VarDef)asts[startAst]).dcltyp);
    add(srcModifiers = new SrcModifiers(this, startPosition,
                                        srcType.startPosition, modifierMask));

    field = new SrcFieldDeclaration(this, buffer, asts[startAst]);

    // The type becomes a separate child only when its end differs from the first declarator's end.
    if (srcType.endPosition != field.endPosition)
      add(srcType);

    add(field);

    for (int i = startAst + 1; i < endAst; ++i)
      add(createVariableDeclaration(asts[i]));

  }

  /**
   * Appends every child that has the declaration tag to list, and appends nothing when parsing
   * fails.
   */
  void addDeclarations(List list) {
    if (parse()) {
      Iterator i = elements.iterator();
      while (i.hasNext()) {
        SrcSimpleElement e = (SrcSimpleElement)i.next();
        if (e.tag == 262190)
          list.add(e);
      }
    }
  }

  SrcVariableDeclaration getVariable(String name) {
    if (parse()) {
      Iterator i = elements.iterator();
      while (i.hasNext()) {
        SrcSimpleElement e = (SrcSimpleElement)i.next();
        if (e.tag == 262190) {
          SrcVariableDeclaration vd = (SrcVariableDeclaration)e;
          // Returns the first declarator whose name is equal, or null if none matches.
          if (vd.getName().equals(name)) {
            return vd;
          }
        }
      }
    }
    return null;
  }

  public void setModifiers(int modifiers) {
    if (parse()) {
      scanText();
      srcModifiers.setValue(modifiers);
    }
  }

  public int getModifiers() {
    if (parse())
      return srcModifiers.getValue();
    else
      return 0;
  }

  public JotType getType() {
    parse();
    return srcType;
  }

  SrcVariableDeclaration createVariableDeclaration(AST ast) {
    return new SrcVariableDeclaration(this, buffer, ast);
  }

  SrcVariableDeclarationList(SrcSimpleElement parent, AST[] asts, int start,
                             int end) {
    super(SrcTags.J_VariableDeclarationList, parent);
    this.asts = asts;
    this.startAst = start;
    this.endAst = end;
    buffer = parent.buffer;
    // The span runs from the first covered node's start to the last covered node's end; for
    // example, start 2 and end 4 cover nodes 2 and 3.
    startPosition = SrcSimpleElement.getStartPos(asts[start]);
    endPosition = asts[end - 1].endpos;
    nodeState = 2;
    elements = null;
  }
}
