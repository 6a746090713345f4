/*
 * Represents a package declaration and its dotted name, either parsed from the buffer or created
 * as new 'package name;' text. elementParse builds the name child from the Package AST, and
 * getName and setName read or rename through it.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.jbuilder.jot.JotPackage;
import com.borland.jbuilder.jot.JotParseException;

class SrcPackage extends SrcElement implements JotPackage {
  SrcIdentifier srcPackage;
  com.borland.compiler.frontend.Package ast;


  void elementParse() throws JotParseException {
    add( srcPackage = new SrcIdentifier( this, ast.pid ) );
  }


  /**
   * @param parser The JotParser instance associated with the work buffer.
   * @exception JotParseException
   */
  void elementParse( JotParser parser ) throws JotParseException {
    // Takes the package AST from the parsed compilation unit; when none is found parsing fails.
    ast = (com.borland.compiler.frontend.Package)getAST(parser.compilationUnit(), 25);
    if ( ast == null )
      throw new JotParseException( "SrcPackage" );
  }


  public void setName( String name ) {
    if ( parse() ) {
      scanText();
      srcPackage.setName( name );
    }
  }


  public String getName() {
    if ( parse() )
      return srcPackage.getName();
    else
      return null;
  }


  SrcPackage( SrcSimpleElement parent, String name ) {
    // e.g. the name 'a.b' gives the text 'package a.b;'.
    super( 35, parent, "package " + name + ";" );
  }


  SrcPackage( SrcSimpleElement parent, AST ast ) {
    super( 35, parent, parent.buffer, ast );

    this.ast = (com.borland.compiler.frontend.Package)ast;
  }
}
