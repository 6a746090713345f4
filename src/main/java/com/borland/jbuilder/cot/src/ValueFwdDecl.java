/*
 * Represents a forward declaration of a value type, optionally marked abstract, and links it to
 * the full value type with the same scoped name. elementParse reads an optional token kept as
 * abstractModifier, then "valuetype" and the name; a ";" is checked only if more text follows.
 * setName renames the linked full declaration as well as this one, and getValue finds and caches
 * that declaration.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotContainer;
import com.borland.jbuilder.cot.CotFileEvent;
import com.borland.jbuilder.cot.CotType;
import com.borland.jbuilder.cot.CotValue;
import com.borland.jbuilder.cot.CotValueFwdDecl;

class ValueFwdDecl extends DeclBase implements CotValueFwdDecl {
  /**
   * Reentrancy guard: while a rename is running, a nested setName call on this object returns
   * without doing anything. The finally block clears the guard even if renaming throws.
   */
  private boolean settingName = false;

  SrcToken abstractModifier;
  CotValue cachedValue;

  protected void elementParse() throws SrcParseException {
    skipSpace();
    currentText = nextToken();
    tokenType = tokenType(currentText);

    if (tokenType == 1310721) {
      add( abstractModifier = new SrcToken(this, text, tokenStart, tokenEnd -1));
      currentText = nextToken();
    }

    expectToken("valuetype");
    add(new SrcToken(this, text, tokenStart, tokenEnd - 1));

    currentText = readName(true);
    nameIdentifier = new IdentifierElement(this,
                                           text, tokenStart,
                                           tokenEnd - 1);

    add(nameIdentifier);

    currentText = nextToken();

    if (!currentText.equals("")) {
      expectToken(";");
    }
  }

  public void setAbstract(boolean mod) {
    if (!parse()) {
      return;
    }

    // Works the same way as Operation.setOneway, but with the "abstract" token and TYPE_CHANGED.
    if (mod == true && abstractModifier == null) {
      abstractModifier = new SrcToken(this, "abstract");
      insertElement(null, true, false, false, this.currentIndent(),0, abstractModifier);
      setModified();
      getSrcFile().fire(CotFileEvent.TYPE_CHANGED, this);
    } else if ( mod == false && abstractModifier != null) {
      removeElement( abstractModifier);
      abstractModifier = null;
      setModified();
      getSrcFile().fire(CotFileEvent.TYPE_CHANGED, this);
    }
  }

  public boolean isAbstract() {
    if (!parse()) return false;
    return (abstractModifier != null);
  }

  public void setName(String name) {
    if (!settingName && parse()) {
      try {
        settingName = true;
        // set name of value
        ValueTypeDecl valueDecl = (ValueTypeDecl)getValue();
        if (valueDecl != null) {
          valueDecl.setName(name);
        }
        // set name of fwd
        nameIdentifier.setName(name);
      } finally {
        settingName = false;
      }
    }
  }

  public CotValue getValue() {
    // If parsing fails, the cached value is returned as it is, possibly null. A cached hit skips
    // the search.
    if (!parse() || (cachedValue != null)) {
      return cachedValue;
    }

    // search the declaring scope for the value with the same scoped name
    String scopedName = getScopedName();
    // The declaring type is cast to CotContainer, and only value types are compared. The first one
    // with an equal scoped name is cached. A miss is not cached, so later calls search again.
    CotType array[] = ((CotContainer)getDeclaringType()).getDeclaredTypes();
    for(int ii = 0; ii < array.length; ii++) {
      CotType curType = array[ii];
      if (!curType.isValue()) {
        continue;
      }
      if (scopedName.equals(curType.getScopedName())) {
        cachedValue = (CotValue)curType;
        return cachedValue;
      }
    }

    return null;
  }

  public boolean isForwardDeclaration() {
    return true;
  }

  ValueFwdDecl(SrcSimpleElement parent, String name, boolean isAbstract) {
    // For example, name "Point" with isAbstract true gives "abstract valuetype Point", with no
    // semicolon.
    super(parent, ((isAbstract) ? "abstract " : "") + "valuetype " + name);
  }

  ValueFwdDecl(SrcSimpleElement parent, String text, int start, int end) {
    super(parent, text, start, end);
  }
}
