/*
 * Models an array creation expression: the element type plus one expression per dimension.
 * elementParse adds the element type and each dimension child, and builds a second type whose name
 * carries one '[]' per dimension. getType returns that array type and setType updates both. The
 * dimension methods delegate to the argument methods, which keep '[' and ']' tokens paired with
 * each dimension expression.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.NewArray;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotNew;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotType;
import com.borland.primetime.util.FastStringBuffer;

import java.util.List;
import java.util.ListIterator;

class SrcNewArray extends SrcExpression implements JotNew {
  int argumentIndex;
  SrcClassIdentifier srcArrayType;
  SrcClassIdentifier srcType;

  NewArray ast;


  void elementParse() throws JotParseException {

    add( srcType = new SrcClassIdentifier( this, ast.elemtyp ) );

    // New dimensions are inserted starting two slots past the type.
    argumentIndex = elements.size() + 2;

    // e.g. element type 'int' with two dimensions gives the array type name 'int[][]'.
    FastStringBuffer buf = new FastStringBuffer( srcType.getName() );

    for ( int i = 0, argCount = ast.dims.length; i < argCount; i++ ) {
      buf.append( "[]" );
      add( SrcElementFactory.newSrcExpression( this, ast.dims[i] ) );
    }

    // This type is kept only in srcArrayType and is not added to elements.
    srcArrayType = new SrcClassIdentifier( this, buf.toString() );
  }


  public void removeDimension( JotExpression arg ) {
    removeArgument( arg );
  }


  public JotExpression addDimension( JotMarker marker, boolean before, String arg ) {
    return addArgument( marker, before, arg );
  }


  public JotExpression[] getDimensions() {
    return getArguments();
  }


  public void removeArgument( JotExpression expr ) {
    if ( parse() ) {
      scanText();

      // Starts one element before the expression so that a preceding '[' token can be removed
      // along with it.
      int index = elements.indexOf( expr ) - 1;
      if ( index >= 0 ) {
        ListIterator i = elements.listIterator( index );

        SrcSimpleElement e = (SrcSimpleElement)i.next();
        if ( e.tag == SrcTags.J_Stuff && e.getText().equals("[") )
          i.remove();

        // This removes the expression itself: the next call moves onto it.
        i.next();
        i.remove();

        // With the expression gone, the next element is checked for the matching ']'.
        e = (SrcSimpleElement)i.next();
        if ( e.tag == SrcTags.J_Stuff && e.getText().equals("]") )
          i.remove();
      }
      setModified();
    }
  }


  public JotExpression addArgument( JotMarker marker, boolean before, String value ) {
    if ( parse() ) {
      scanText();

      SrcExpression e = SrcElementFactory.newSrcExpression( this, value );
      // The expression goes in without separators, and its brackets are then placed directly
      // around it in elements.
      insertElement( marker, before, false, true, argumentIndex, 0, e );

      int index = elements.indexOf( e );
      if ( index >= 0 ) {
        elements.add( index + 1, new SrcStuff( this, "]" ) );
        elements.add( index, new SrcStuff( this, "[" ) );
      }
      setModified();

      return e;
    }
    else
      return null;
  }


  public JotExpression[] getArguments() {
    if ( parse() ) {
      List list = new FilterList( elements, EXPR_PRED );
      return ((JotExpression[])list.toArray( new JotExpression[list.size()] ));
    }
    else
      return new JotExpression[0];
  }


  public boolean isArray() {
    return true;
  }


  public JotClass getAnonymousClass() {
    return null;
  }


  public void setType( String type ) {
    if ( parse() ) {
      scanText();

      // Only the part before the first '[' names the element type; e.g. 'String[][]' sets the
      // element type to 'String' and the array type to 'String[][]'.
      int i = type.indexOf( '[' );
      srcType.setName( i >= 0 ? type.substring( 0, i ) : type );

      srcArrayType.setName( type );
    }
  }


  public JotType getType() {
    parse();
    return srcArrayType;
  }


  public JotNew getNew() {
    return this;
  }


  SrcNewArray( SrcSimpleElement parent, char[] buffer, AST ast ) {
    super( 524322, parent, buffer, ast );
    this.ast = (NewArray)ast;
  }
}
