package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.Constants;
import com.borland.compiler.frontend.VarDef;
import com.borland.jbuilder.jot.JotParameterDeclaration;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotType;

import java.lang.reflect.Modifier;

/**
 * Represents a JotParameterDeclaration to allow modification of method parameters in source files.
 */

class SrcParameterDeclaration extends SrcElement implements JotParameterDeclaration {
  private static final int MODIFIER_MASK = Modifier.FINAL;

  SrcModifiers          srcModifiers;
  SrcIdentifier         srcName;
  SrcClassIdentifier    srcType;

  VarDef ast;


  /**
   * Method to initialize a reference to the AST that describes a particular method parameter declaration.
   *
   * @param parser The JotParser instance associated with the work buffer.
   * @exception JotParseException
   */
  void elementParse( JotParser parser ) throws JotParseException {
    AST param = parser.param();
    // VARDEF is the only accepted AST kind here; any other tag is rejected.
    if ( param.tag != Constants.VARDEF )
      throw new JotParseException( "SrcParameterDeclaration" );
    ast = (VarDef)param;
  }


  /**
   * Method for scanning the work buffer text and recording the component parts (modifiers, type, identifier name).
   *
   * @exception JotParseException
   */
  void elementParse() throws JotParseException {

    int scanStart = 0;
    int nameScanStart = 0;
    boolean tryagain = false;

    if ( ast != null ) {
      srcType = new SrcClassIdentifier( this, ast.dcltyp );
      // Only "final" is recognised, and it is scanned between the start of the declaration and the
      // type.
      srcModifiers = new SrcModifiers( this, startPosition, srcType.startPosition, MODIFIER_MASK );
      nameScanStart = srcModifiers.endPosition;
      scanStart = srcType.endPosition;
    }

    if ( ast != null ) {
      srcName = findName( ast.name, buffer, scanStart, endPosition );
      // The modifier and type scans added child elements, so the list is cleared and rebuilt in
      // source order.
      elements.clear();

// If the name is not found after the type, search again starting right after the modifiers.
//
      if ( srcName != null ) {

        if ( srcType != null ) {
          add( srcModifiers );
          add( srcType );
        }

      }
      else {
        // If the name is not found after the type, the search is repeated from the end of the
        // modifiers. The type is then added after the name.
        tryagain = true;
        add( srcModifiers );
        srcName= findName( ast.name, buffer, nameScanStart, endPosition );
      }

      add( srcName );

      if ( srcType != null && tryagain )
        add( srcType );

    }
  }


  /**
   * Method for setting the modifiers in the method parameter declaration.
   *
   * @param modifiers An integer value containing the new modifier values.
   */
  public void setModifiers( int modifiers ) {
    if ( parse() ) {
      scanText();
      srcModifiers.setValue( modifiers );
    }
  }


  /**
   * Accessor method for returning the current method parameter modifiers.
   *
   * @return Returns an integer containing the current parameter modifier values.
   */
  public int getModifiers() {
    if ( parse() )
      return srcModifiers.getValue();
    else
      return 0;
  }


  /**
   * Method for renaming a method parameter by replacing the text name with the given name.
   *
   * @param name A string that contains the new name for the parameter.
   */
  public void setName( String name ) {
    if ( parse() ) {
      scanText();
      srcName.setName( name );
    }
  }


  /**
   * Accessor method for returning the current method parameter name.
   *
   * @return Returns a string containing the current name of the parameter variable.
   */
  public String getName() {
    if ( parse() )
      if ( srcName != null ) {
        return srcName.getName();
      } else {
        // When the name could not be found, a fixed "???" is returned instead of null, while null
        // still means the parse failed.
        return "???";
      }
    else
      return null;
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


  /**
   * Constructor for creating a new parameter declaration (generated from scratch, not from a parsed AST).
   *
   * @param parent A reference to the SrcSimpleElement that becomes the parent of this element.
   * @param paramType A string containing the parameter's data type.
   * @param paramName A string containing the name to be given to the parameter.
   */
  SrcParameterDeclaration( SrcSimpleElement parent, String paramType, String paramName ) {
    super( 1048612, parent, paramType + " " + paramName );
  }


  /**
   * Constructor for creating a new parameter declaration (from a parsed AST).
   *
   * @param parent A reference to the SrcSimpleElement that becomes the parent of this element.
   * @param ast A reference to the abstract syntax tree that will be used to generate the method parameter.
   */
  SrcParameterDeclaration( SrcSimpleElement parent, AST ast ) {
    super( 1048612, parent, parent.buffer, ast );
    this.ast = (VarDef)ast;
  }
}
