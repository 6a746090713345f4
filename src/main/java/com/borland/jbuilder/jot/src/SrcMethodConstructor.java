/*
 * Holds the source text of one method or constructor declaration and edits it in place.
 * elementParse(JotParser) obtains the FunDef AST for the declaration, and elementParse() then
 * splits the buffer into child elements in source order: modifiers, the declared type when
 * present, the name, the parenthesised parameters, an optional throws clause and an optional body.
 * Most accessors call parse() first and return an empty array, null or 0 when it fails. Mutators
 * call scanText() before changing a child, and some also call setModified().
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.ASTS;
import com.borland.compiler.frontend.FunDef;
import com.borland.compiler.symtab.Name;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotCodeGen;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotParameter;
import com.borland.jbuilder.jot.JotParameterDeclaration;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotStatement;
import com.borland.jbuilder.jot.JotType;

import java.lang.reflect.Modifier;
import java.util.ListIterator;

/**
 * This abstract super class of source-file-based method and constructor
 * descriptions provides the functionality common to both. The main
 * difference between the two is that a constructor has no return type.
 */
abstract class SrcMethodConstructor extends SrcElement implements JotMethodSource {
  /**
   * Only these flags can be written through the modifiers child, because its setValue masks with
   * them; TRANSIENT and VOLATILE are left out, so setModifiers drops them.
   */
  private static final int modifierMask = 
    ( Modifier.PUBLIC |
      Modifier.PROTECTED |
      Modifier.PRIVATE |
      Modifier.STATIC |
      Modifier.ABSTRACT |
      Modifier.FINAL |
      Modifier.SYNCHRONIZED |
      Modifier.NATIVE |
      Modifier.STRICT );

  SrcCodeBlock          srcMethodBody;
  SrcThrows             srcThrows;
  SrcParameters         srcParameters;
  SrcIdentifier         srcName;        // This name is the method name or, in the case
                                        // of a constructor, just the class name again.
  SrcClassIdentifier    srcType;        // Method type, else null in constructor
  SrcModifiers          srcModifiers;

  /**
   * Declaration AST, set by the AST constructor or by elementParse(JotParser); it must be non-null
   * before elementParse() runs.
   */
  FunDef ast;


  /**
   * Finds each child by position and adds them in source order, which addThrowSpecifier relies on
   * when it walks the elements list.
   */
  void elementParse() throws JotParseException {

    int startpos = startPosition;
    int endpos = endPosition;

    if ( tag != 131085 ) {
      srcType = new SrcClassIdentifier( this, ast.dcltyp );
      // Modifiers can only come before the type, so the modifier scan stops where the type begins;
      // when tag is 131085 there is no type and the scan runs to the end of the declaration.
      endpos = srcType.startPosition;
    }

    // SrcModifiers stops at the first plain token that is not a modifier and narrows its end
    // position to the last modifier it found.
    add( srcModifiers = new SrcModifiers( this, startPosition, endpos, modifierMask ) );

    if ( srcType != null )
      add( srcType );

    // The name search starts after the type, or after the modifiers when there is no type; e.g.
    // for 'public static int f()' it starts after 'int'.
    if ( tag == 131085 )
       startpos = srcModifiers.endPosition;
    else
       startpos = srcType.endPosition;

    srcName = findName( ast.name, buffer, startpos, endPosition );
    add( srcName );

    add( srcParameters = findParens( buffer, srcName.endPosition, endPosition ) );
    // The parameter ASTs are handed to the parameters element.
    srcParameters.asts = ast.params;

    if ( ast.thrownlist.length > 0 ) {
      srcThrows = new SrcThrows( this, ast.thrownlist );
      // The throws element is given only a start position, the end of the parameter list.
      srcThrows.startPosition = srcParameters.endPosition;
      add( srcThrows );
    }

    // With no body in the AST, srcMethodBody stays null and getStatements returns an empty array.
    if (ast.body != null)
      add(srcMethodBody = new SrcCodeBlock(this, buffer, ast.body));
  }


  /**
   * Parses the declaration text as a member of the declaring class, passing its name and whether
   * it is an interface; any result other than exactly one definition is a parse error.
   */
  void elementParse( JotParser parser ) throws JotParseException {
    JotClass  declaringClass = getDeclaringClass();
    ASTS asts = parser.F.newASTS();
    asts = parser.addDef(asts, Name.fromString(declaringClass.getName()), declaringClass.isInterface());
    if ( asts.length != 1 )
      throw new JotParseException("SrcMethodConstructor");
    ast = (FunDef)asts.elems[0];
  }


  public JotCodeBlock getCodeBlock() {
    parse();
    return srcMethodBody;
  }


  public JotStatement[] getStatements() {
    if ( parse() && srcMethodBody != null )
      return srcMethodBody.getStatements();
    else
      return new JotStatement[0];
  }


  // Methods for processing exception's following the "throws" keyword
  //
  public void removeThrowSpecifier( JotType spec ) {
    if ( parse() && srcThrows != null ) {
      scanText();
      // The throws element returns how many types remain; when none do, the whole clause is
      // removed and the field cleared.
      if (srcThrows.removeClassIdentifier( (SrcClassIdentifier)spec ) == 0 ) {
        removeElement( srcThrows );
        srcThrows = null;
      }
      setModified();
    }
  }


  public JotType addThrowSpecifier( JotMarker marker, boolean before, String type ) {
    if ( parse() ) {
      scanText();
      setModified();
      if ( srcThrows == null ) {
        // A new throws clause goes right after the parameter list, or after the name when there is
        // no parameter element.
        SrcSimpleElement throwsMarker = srcParameters == null ? (SrcSimpleElement)srcName : (SrcSimpleElement)srcParameters;
        ListIterator iterator = elements.listIterator();
        while ( iterator.hasNext() && iterator.next() != throwsMarker );
        iterator.add( srcThrows = new SrcThrows( this ) );
      }
      return srcThrows.addClassIdentifier( marker, before, type );
    }
    else
      return null;
  }


  public JotType[] getThrowSpecifiers() {
    if ( parse() && srcThrows != null )
      return srcThrows.getClassIdentifiers();
    else
      return new JotType[0];
  }


  // Method for removing a parameter. 
  //
  public void removeParameter( JotParameter param ) {
    if ( parse() && srcParameters != null ) {
      scanText();
      srcParameters.removeParameter( param );
    }
  }


  // Methods for manipulating parameters
  //
  public JotParameterDeclaration addParameter(
    JotMarker marker, boolean before, String type, String name
  ) {
    if ( parse() && srcParameters != null ) { 
      scanText();
      return srcParameters.addParameter( marker, before, type, name );
    }
    return null;
  }

  public void setParameterText( String parameters ) {
    if ( parse() && srcParameters != null ) {
      scanText();
      // The new parameters element takes the old one's slot in elements, so source order is kept
      // while the whole parameter text is replaced.
      int index = elements.indexOf( srcParameters );
      srcParameters = new SrcParameters( this, parameters );
      elements.set( index, srcParameters );
      setModified();
    }
  }

  public JotParameter getParameter( String parameterName ) {
    if ( parse() && srcParameters != null )
      return srcParameters.getParameter( parameterName );
    else
      return null;
  }

  public JotParameter getFirstParameter() {
    if ( parse() && srcParameters != null )
      return srcParameters.getFirstParameter();
    else
      return null;
  }

  public JotParameter[] getParameters() {
    if ( parse() && srcParameters != null )
      return srcParameters.getParameters();
    else
      return new JotParameter[0];
  }


  public JotClass[] getParameterTypes() {
    if ( parse() && srcParameters != null )
      return srcParameters.getParameterTypes();
    else
      return new JotClass[0];
  }


  // Methods for setting and getting modifiers
  //
  public void setModifiers(int modifiers) {
    if ( parse() && srcModifiers != null ) {
      scanText();
      srcModifiers.setValue(modifiers);
      setModified();
    }
  }


  // Return the declared modifiers plus any implied ones.
  //
  public int getModifiers() {
    int mod = 0;

    if ( parse() && srcModifiers != null )
      mod = srcModifiers.getValue();

    // If we return the modifiers of a method that is declared in an interface
    // then we need to return all the implied modifier flags.
    //
    if ( getDeclaringClass().isInterface() )
      mod |= ( Modifier.PUBLIC | Modifier.ABSTRACT );
    // An interface method with no written modifiers therefore reports PUBLIC | ABSTRACT here,
    // while getDeclaredModifiers returns 0.
    return mod;
  }


  public int getDeclaredModifiers() {
    if ( parse() && srcModifiers != null )
      return srcModifiers.getValue();
    else
      return 0;
  }


  // Methods for manipulating return type and method/constructor name
  //
  public void setReturnType( String type ) {
    // Only declarations with a type element can take a return type; when srcType is null the call
    // does nothing.
    if ( parse() && srcType != null ) {
      scanText();
      srcType.setName( type );
    }
  }


  public JotType getReturnType() {
    parse();  
    return srcType;
  }


  /**
   * Walks up the parent chain to the nearest element whose kind is 65536 and returns it as the
   * class; returns null when the chain ends without one.
   */
  public JotClass getDeclaringClass() {
    SrcSimpleElement element = parent;
    while ( element != null ) {
      if ( element.getKind() == 65536 )
        return (JotClass)element;
      else
        element = element.parent;
    }
    return null;
  }


  public void setName( String name ) {
    if ( parse() && srcName != null ) {
      scanText();
      srcName.setName( name );
    }
  }


  public String getDeclaredName() {
    if ( parse() && srcName != null )
      return srcName.getText();
    else
      return null;
  }

  public String getName() {
    return getDeclaredName();
  }


  /**
   * Builds new text from scratch: returnType 'void', name 'run' and declaration false give 'void
   * run()' followed by the braces JotCodeGen produces for the parent's indent level; declaration
   * true ends with ';' instead, and a null returnType or name leaves that part out.
   */
  SrcMethodConstructor( int tag, SrcSimpleElement parent, String returnType, String name, boolean declaration ) {
    super( 
      tag,
      parent,
      ( (returnType != null ? returnType + " " : "") + 
        (name == null ? "" : (name + "()")) + 
        (declaration ? ";" : JotCodeGen.getContinuedBraces( parent.getIndentLevel() )) )
    );
  }


  SrcMethodConstructor( int tag, SrcSimpleElement parent, AST ast ) {
    super( tag, parent, parent.buffer, ast );
    this.ast = (FunDef)ast;
  }


  SrcMethodConstructor( int tag, SrcSimpleElement parent ) {
    super( tag, parent );
  }

}
