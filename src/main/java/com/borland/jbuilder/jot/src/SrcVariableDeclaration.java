/*
 * Models one variable declaration: modifiers, type, name and optional initializer. Inside a
 * SrcVariableDeclarationList it keeps only the name and initializer as children, and it delegates
 * modifier and type calls to that list. A standalone declaration locates its name in the buffer
 * after the type and falls back to scanning after the modifiers. setInitializer edits the child
 * list directly, removing or inserting the " = " text around the initializer.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.VarDef;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.jot.JotVariableDeclaration;

import java.util.ListIterator;

class SrcVariableDeclaration extends SrcStatement
    implements JotVariableDeclaration {
  private static final int modifierMask = 223;

  SrcModifiers srcModifiers;
  SrcClassIdentifier srcType;
  SrcIdentifier srcName;
  SrcExpression srcInitializer;
  VarDef ast;

  void elementParse(JotParser p) throws JotParseException {
    AST a = p.stat();
    if (a.tag != 3)
      throw new JotParseException("SrcVariableDeclaration");
    ast = (VarDef)a;
  }

  void elementParse() throws JotParseException {
    // scanStart is where the name search begins, and scanStart1 is the fallback start right after
    // the modifiers.
    int scanStart = 0;
    int scanStart1 = 0;
    boolean tryagain = false;
    boolean inList = false;
    // The type is built first because the modifiers span from the element start up to the type's
    // start.
    srcType = new SrcClassIdentifier(this, ast.dcltyp);
    srcModifiers = new SrcModifiers(this, startPosition, srcType.startPosition,
                                    modifierMask);
    // Within a list, the search starts at this element's own start, and the modifiers and type are
    // not added as children.
    if (parent instanceof SrcVariableDeclarationList) {
      scanStart = startPosition;
      inList = true;
    } else if (ast != null) {
      scanStart1 = srcModifiers.endPosition;
      scanStart = srcType.endPosition;
    }
    if (ast != null) {
      srcName = findName(ast.name, buffer, scanStart, endPosition);
      // The child list is cleared so that the children are re-added below in the order chosen.
      elements.clear();
      if (srcName != null) {
        if (!inList) {
          add(srcModifiers);
          add(srcType);
        }
      } else {
        // The name was not found after the type, so it is searched again after the modifiers, and
        // the type is added after the name further down.
        tryagain = true;
        add(srcModifiers);
        srcName = findName(ast.name, buffer, scanStart1, endPosition);
      }
      // A declarator in a list narrows its own span to just the name.
      if (inList) {
        startPosition = srcName.startPosition;
        endPosition = srcName.endPosition;
      }
      add(srcName);
    }
    if (!inList && tryagain) {
      add(srcType);
    }
    if (ast != null && ast.init != null) {
      add(srcInitializer = SrcElementFactory.newSrcExpression(this, ast.init));
    } else
      srcInitializer = null;
  }

  public void setInitializer(String init) {
    if (parse()) {
      scanText();
      if (init == null) {
        // Walks back from the next-to-last child and removes the initializer, whitespace and "="
        // until some other element is met; the last child stays in place.
        ListIterator i = elements.listIterator(elements.size() - 1);
        while (i.hasPrevious()) {
          SrcSimpleElement e = (SrcSimpleElement)i.previous();
          if (e == srcInitializer || e.tag == SrcTags.J_Whitespace ||
              (e.tag == SrcTags.J_Stuff && e.getText().equals("=")))
            i.remove();
          else
            break;
        }
        srcInitializer = null;
        setModified();
      } else {
        if (srcInitializer != null) {
          int index = elements.indexOf(srcInitializer);
          // The replacement takes the old initializer's index, so the surrounding whitespace and
          // "=" remain.
          srcInitializer = SrcElementFactory.newSrcInitializer(this, init);
          elements.set(index, srcInitializer);
          setModified();
        } else {
          // The new text is inserted before the last child.
          ListIterator i = elements.listIterator(elements.size() - 1);
          i.add(new SrcWhitespace(this, " "));
          i.add(new SrcStuff(this, "="));
          i.add(new SrcWhitespace(this, " "));
          i.add(srcInitializer = SrcElementFactory.newSrcInitializer(this,
              init));
          setModified();
        }
      }
    }
  }

  public JotExpression getInitializer() {
    if (parse())
      return srcInitializer;
    return null;
  }

  /**
   * For a list member the change goes to the list, so every declarator in that list gets the new
   * modifiers.
   */
  public void setModifiers(int modifiers) {
    if (parent instanceof SrcVariableDeclarationList)
      ((SrcVariableDeclarationList)parent).setModifiers(modifiers);
    else {
      if (parse()) {
        scanText();
        srcModifiers.setValue(modifiers);
      }
    }
  }

  public int getModifiers() {
    if (parent instanceof SrcVariableDeclarationList)
      return ((SrcVariableDeclarationList)parent).getModifiers();
    if (parse())
      return srcModifiers.getValue();
    else
      return 0;
  }

  public JotType getType() {
    if (parent instanceof SrcVariableDeclarationList)
      return ((SrcVariableDeclarationList)parent).getType();
    parse();
    return srcType;
  }

  public void setName(String name) {
    if (parse()) {
      scanText();
      srcName.setName(name);
    }
  }

  public String getObjectName() {
    return getName();
  }

  public String getMemberName() {
    return getName();
  }

  public String getFullName() {
    return getName();
  }

  public String getName() {
    if (parse())
      return srcName.getName();
    else
      return null;
  }

  SrcVariableDeclaration(SrcSimpleElement parent, String variableType,
                         String variableName) {
    super(262190, parent, variableType + " " +
          variableName + ";");
  }

  static final boolean CANNONIZE_ARRAY_STYLE = false;

  SrcVariableDeclaration(SrcSimpleElement parent, char[] buffer, AST ast) {
    super(262190, parent, buffer, ast);
    this.ast = (VarDef)ast;
  }

  SrcVariableDeclaration(SrcSimpleElement parent) {
    super(262190, parent);
  }
}
