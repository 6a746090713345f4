/*
 * Represents the run of modifier keywords at the start of a declaration and keeps a flag set in
 * step with that text. The constructor scans tokens between two positions, stores each recognised
 * keyword token in its own field, ORs its flag into mods, and stops at the first other plain
 * token. setValue later adds or removes keyword tokens to match a new flag set, limited by the
 * mask the owner supplies.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.symtab.Name;

import java.lang.reflect.Modifier;
import java.util.ArrayList;

class SrcModifiers extends SrcElement {
  SrcStuff srcAbstractModifier;
  SrcStuff srcNativeModifier;
  SrcStuff srcTransientModifier;
  SrcStuff srcVolatileModifier;
  SrcStuff srcStrictfpModifier;
  SrcStuff srcSynchronizedModifier;
  SrcStuff srcFinalModifier;
  SrcStuff srcStaticModifier;
  SrcStuff srcProtectedModifier;
  SrcStuff srcPrivateModifier;
  SrcStuff srcPublicModifier;

  /**
   * Flags setValue may write; the scan records every keyword it sees regardless of this mask.
   */
  int       mask;
  /**
   * Current flags as java.lang.reflect.Modifier bits.
   */
  int       mods;

  private static final String TRACE = "SrcModifiers";


  /**
   * Reconciles one keyword with the wanted state: a missing keyword is created and inserted before
   * the first non-whitespace element, an unwanted one is removed, otherwise the token is returned
   * unchanged; the caller must store the result back in its field.
   */
  private SrcStuff setModifier( SrcStuff modifier, boolean state, String text ) {
    if (state && modifier == null) {
      modifier = new SrcStuff(this, text);
      insertElement(null, true, false, false, getFirstNonWhitespaceElement(), 0, modifier);
    }
    else if ( !state && modifier != null ) {
      removeElement( modifier );
      modifier = null;
    }
    return modifier;
  }


  /**
    * Scan forward through the modifier keyword tokens (public/protected...).
    * Returns the position of the end of the last modifier.
    */
  private int scanAndSetModifiers( int scanStart, int scanEnd ) {
    SrcSimpleElement  t;
    Name              name;
    SrcStuff          token;
    int               cursor;
    int               modifierCount = 0;
    int               last = 0;
    int               end = scanStart;
    int               sym;

    cursor = scanStart;
    // The scan rebuilds the child list from an empty list, discarding earlier children.
    elements = new ArrayList();

    loop:
    while( cursor < scanEnd ) {

      t = scan( buffer, cursor, scanEnd );
      // Tokens tagged other than J_Stuff are kept as they are; a J_Stuff token that is not a
      // modifier keyword ends the scan.
      if ( t.tag == SrcTags.J_Stuff ) {
        token = (SrcStuff)t;
        name = token.getName();
        // Keywords are matched by scanner symbol rather than by text.
        sym = JotScanner.name2Sym( name );

        switch( sym ) {
          case 60:
            srcAbstractModifier = token;
            mods |= Modifier.ABSTRACT;
            break;
          case 71:
            srcFinalModifier = token;
            mods |= Modifier.FINAL;
            break;
          case 78:
            srcNativeModifier = token;
            mods |= Modifier.NATIVE;
            break;
          case 81:
            srcPrivateModifier = token;
            mods |= Modifier.PRIVATE;
            break;
          case 82:
            srcProtectedModifier = token;
            mods |= Modifier.PROTECTED;
            break;
          case 83:
            srcPublicModifier = token;
            mods |= Modifier.PUBLIC;
            break;
          case 85:
            srcStaticModifier = token;
            mods |= Modifier.STATIC;
            break;
          case 110:
            srcStrictfpModifier = token;
            mods |= Modifier.STRICT;
            break;
          case 88:
            srcSynchronizedModifier = token;
            mods |= Modifier.SYNCHRONIZED;
            break;
          case 93:
            srcTransientModifier = token;
            mods |= Modifier.TRANSIENT;
            break;
          case 90:
            srcVolatileModifier = token;
            mods |= Modifier.VOLATILE;
            break;
          default:
            // The first plain token that is not a modifier, such as a type name, ends the scan
            // without being added.
            break loop;
        }
        // last is the child count just after this modifier; e.g. for 'public', space, 'static',
        // space, 'int' it ends at 3, after 'static', and end is the end of 'static'.
        last = modifierCount + 1;
        end = t.endPosition;
      }

      if ( t != null ) {
        add( t );
        modifierCount++;
        cursor = t.endPosition;
      }
    }

    // Drop the elements scanned after the last modifier token.
    //
    modifierCount--;
    // Removes trailing children from index last onward; in the example the space after 'static'
    // goes, leaving three children, and with no modifiers last stays 0 so every scanned child is
    // dropped.
    while( last <= modifierCount ) {
      elements.remove( last );
      modifierCount--;
    }

    // The end of the last modifier, or scanStart when none was found.
    return end;
  }


  int getValue() {
    return mods;
  }

           
  /**
   * Masks the request so flags outside mask never produce text, then reconciles each keyword;
   * since each insert goes before the first non-whitespace element, the keywords inserted later
   * land earlier, so new ones read public, private, protected, abstract, static and so on.
   */
  void setValue( int modifiers ) {
    scanText();
    modifiers &= mask;
    srcStrictfpModifier = setModifier(srcStrictfpModifier, Modifier.isStrict(modifiers), "strictfp");
    srcSynchronizedModifier = setModifier(srcSynchronizedModifier, Modifier.isSynchronized(modifiers), "synchronized");
    srcNativeModifier = setModifier(srcNativeModifier, Modifier.isNative(modifiers), "native");
    srcVolatileModifier = setModifier(srcVolatileModifier, Modifier.isVolatile(modifiers), "volatile");
    srcTransientModifier = setModifier(srcTransientModifier, Modifier.isTransient(modifiers), "transient");
    srcFinalModifier = setModifier(srcFinalModifier, Modifier.isFinal(modifiers), "final");
    srcStaticModifier = setModifier(srcStaticModifier, Modifier.isStatic(modifiers), "static");
    srcAbstractModifier = setModifier(srcAbstractModifier, Modifier.isAbstract(modifiers), "abstract");
    srcProtectedModifier = setModifier(srcProtectedModifier, Modifier.isProtected(modifiers), "protected");
    srcPrivateModifier = setModifier(srcPrivateModifier, Modifier.isPrivate(modifiers), "private");
    srcPublicModifier = setModifier(srcPublicModifier, Modifier.isPublic(modifiers), "public");
    // mods takes the masked request directly instead of rescanning the text.
    mods = modifiers;
    setModified();
  }


  SrcModifiers( SrcSimpleElement parent, int start, int end, int mask ) {
    super( SrcTags.J_Modifiers, parent, parent.buffer, start, end );
    this.mask = mask;
    // The end position is narrowed to the last modifier found, so the owner can begin its next
    // search there.
    endPosition = scanAndSetModifiers( start, end );
  }
}
