/*
 * Models a class instance creation expression: a type, its argument expressions and an optional
 * anonymous class body. elementParse builds these children from the NewClass AST in that order and
 * records where arguments are inserted and how many there are. addArgument and removeArgument use
 * and update those values while editing the text.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.NewClass;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotNew;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotType;

import java.util.List;

class SrcNew extends SrcExpression implements JotNew {
  /**
   * Index passed to insertElement for new arguments, one past the children present once the type
   * is added.
   */
  int argumentIndex;
  /**
   * Argument count; a zero count tells insertElement it is placing the first argument.
   */
  int argCount;
  SrcAnonymousClass srcAnonymous;
  SrcClassIdentifier srcType;

  NewClass ast;


  void elementParse() throws JotParseException {

    add( srcType = new SrcClassIdentifier( this, ast.clazz ) );

    argumentIndex = elements.size() + 1;

    argCount = ast.args.length;
    for ( int i = 0; i < argCount; i++ )
      add( SrcElementFactory.newSrcExpression( this, ast.args[i] ) );

    if (ast.def != null) {
      add(srcAnonymous = new SrcAnonymousClass(this, ast.def));
    }
    else
      srcAnonymous = null;

  }


  public void removeArgument( JotExpression expr ) {
    if ( parse() ) {
      scanText();
      // The count drops only when the expression really was one of this element's children.
      if ( removeElement( (SrcExpression)expr ) ) {
        argCount--;
        setModified();
      }
    }
  }


  public JotExpression addArgument( JotMarker marker, boolean before, String value ) {
    if ( parse() ) {
      scanText();

      SrcExpression e = SrcElementFactory.newSrcExpression( this, value );
      insertElement( marker, before, true, argCount == 0, argumentIndex, 1, e );
      argCount++;
      setModified();

      return e;
    }
    else
      return null;
  }


  public JotExpression[] getArguments() {
    if ( parse() ) {
      // Arguments are the children accepted by EXPR_PRED, collected fresh on each call.
      List list = new FilterList( elements, EXPR_PRED );
      return ((JotExpression[])list.toArray( new JotExpression[list.size()] ));
    }
    else
      return new JotExpression[0];
  }


  // Always false for a class instance creation expression.
  //
  public boolean isArray() {
    return false;
  }


  public JotClass getAnonymousClass() {
    parse();
    // Null when the expression has no class body.
    return srcAnonymous;
  }


  public void setType( String type ) {
    if ( parse() ) {
      scanText();
      srcType.setName( type );
    }
  }


  public JotType getType() {
    parse();
    return srcType;
  }


  public JotNew getNew() {
    return this;
  }


  SrcNew( SrcSimpleElement parent, char[] buffer, AST ast ) {
    super( 524321, parent, buffer, ast );
    this.ast = (NewClass)ast;
  }
}
