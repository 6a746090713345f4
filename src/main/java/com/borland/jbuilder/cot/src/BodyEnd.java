/*
 * Parses the brace-delimited body of a scope into child elements, then acts as the lookup and edit
 * point for that body's nested types and members. Each query or edit first calls parse() and
 * returns an empty result if that fails. It calls setModified() only after a change was actually
 * made. Lookups walk the parsed elements list in order, so the first match wins. Edits insert or
 * detach elements relative to a CotMarker, using whitespace sized by getIndentLevel(). The
 * constructor calls addIndentLevel so that children are indented one step deeper than their
 * parent.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotCodeGen;
import com.borland.jbuilder.cot.CotContainer;
import com.borland.jbuilder.cot.CotEStructFwdDecl;
import com.borland.jbuilder.cot.CotInterface;
import com.borland.jbuilder.cot.CotInterfaceFwdDecl;
import com.borland.jbuilder.cot.CotMarker;
import com.borland.jbuilder.cot.CotMember;
import com.borland.jbuilder.cot.CotMemberDef;
import com.borland.jbuilder.cot.CotModule;
import com.borland.jbuilder.cot.CotNames;
import com.borland.jbuilder.cot.CotStruct;
import com.borland.jbuilder.cot.CotType;
import com.borland.jbuilder.cot.CotTypeDef;
import com.borland.jbuilder.cot.CotValue;

import java.util.ArrayList;
import java.util.Iterator;

final class BodyEnd extends SrcParser {

  /**
   * Inserts newElem before or after marker, passing the indent whitespace for this body's current
   * level so a new child lines up with its siblings. Callers set the modified flag themselves.
   */
  void addIndentedWhitespace( CotMarker marker, boolean before, SrcSimpleElement newElem) {
    insertElement( marker, before, true, 1, 1, CotCodeGen.getIndentWhitespace(getIndentLevel()), "", newElem);
  }

  /**
   * Inserts an empty SrcWhitespace that carries the current indent string and returns it, so
   * callers can use it as a marker for later insertions. Returns null when the body cannot be
   * parsed.
   */
  CotMarker addWhitespace(CotMarker insertBefore, boolean prepend) {
    if (!parse()) {
      return null;
    }

    SrcWhitespace ws = new SrcWhitespace(this, "");
    insertElement(insertBefore, prepend, false, 1, 1, "", CotCodeGen.getIndentWhitespace(getIndentLevel()), ws);
    setModified();
    return ws;
  }

  /**
   * Resolves a scoped name against this body. A forward declaration yields its linked interface or
   * struct when one exists, and otherwise the forward declaration itself. A non-container
   * declaration is searched for nested types before its own name is compared, so an earlier nested
   * match wins. A container is compared only by its own name. typeName must not be null, because
   * equals is called on it.
   */
  CotType findType(String typeName) {
    if (!parse()) {
      return null;
    }

    for (Iterator iter = elements.iterator(); iter.hasNext(); ) {
      SrcSimpleElement elem = (SrcSimpleElement)iter.next();
      if (elem instanceof CotInterfaceFwdDecl) {
        CotInterfaceFwdDecl ifd = (CotInterfaceFwdDecl)elem;
        if (typeName.equals(ifd.getScopedName())) {
          CotInterface iface = ifd.getInterface();
          return (iface != null) ? iface : ifd;
        }
      } else if (elem instanceof CotEStructFwdDecl) {
        CotEStructFwdDecl esfd = (CotEStructFwdDecl)elem;
        if (typeName.equals(esfd.getScopedName())) {
          CotStruct struct = esfd.getStruct();
          return (struct != null) ? struct : esfd;
        }
      } else if (elem instanceof DeclBase) {
        DeclBase db = (DeclBase)elem;
        if (!(db instanceof CotContainer)) {
          CotType ct = db.findType(typeName);
          if (ct != null) {
            return ct;
          }

        }
        if (typeName.equals(db.getScopedName())) {
          return db;
        }
      }
    }

    return null;
  }

  /**
   * Builds the list in element order. A non-container declaration first contributes through
   * applyList and is then added itself, while a container adds only itself. A failed parse gives
   * an empty array, not null.
   */
  CotType[] getTypes() {
    if (!parse()) {
      return new CotType[0];
    }

    ArrayList list = new ArrayList();
    for (Iterator iter = elements.iterator(); iter.hasNext(); ) {
      SrcSimpleElement elem = (SrcSimpleElement)iter.next();
      if (elem instanceof DeclBase) {
        DeclBase db = (DeclBase)elem;
        if (!(db instanceof CotContainer)) {
          db.applyList(list);
        }

        list.add(db);
      }
    }

    return (CotType[])list.toArray(new CotType[list.size()]);
  }

  void removeType(CotType declType) {
    if( !parse()) return;
    // A typedef with enclosingTypedef set goes through removeElement, and any other type is
    // detached from the element list. In both cases the flag is set only when the removal reports
    // success.
    if (declType instanceof SrcTypedef && ((SrcTypedef)declType).enclosingTypedef != null) {
      if (removeElement((SrcTypedef)declType)) {
        setModified();
      }
    } else if( detachElement( (SrcSimpleElement)declType)) {
      setModified();
    }
  }

  /**
   * typeDef must be a SrcSimpleElement, because it is cast and inserted as source text. It is
   * returned unchanged so callers can chain on it.
   */
  CotTypeDef addTypeDef( CotMarker insertBefore, boolean before, CotTypeDef typeDef) {
    if( !parse()) return null;
    addIndentedWhitespace( insertBefore, before, (SrcSimpleElement)typeDef);
    setModified();
    return typeDef;
  }

  CotMember findMember(String memberName) {
    if (!parse()) {
      return null;
    }

    // ElementIterator limits the walk to CotMember elements. The first member whose name equals
    // memberName is returned, so a later duplicate is never found. memberName must not be null.
    for (Iterator iter = new ElementIterator(this, CotMember.class); iter.hasNext(); ) {
      CotMember member = (CotMember)iter.next();
      if (memberName.equals(member.getName())) {
        return member;
      }
    }

    return null;
  }

  CotMember[] getMembers() {
    if (!parse()) {
      return new CotMember[0];
    }
    return (CotMember[])new ElementIterator(this, CotMember.class).getArray();
  }

  void removeMember(CotMember attr) {
    if (!parse()) {
      return;
    }

    // Mirrors removeType: an attribute with outerAttribute set is removed through removeElement,
    // and any other member is detached.
    if (attr instanceof SrcAttribute && ((SrcAttribute)attr).outerAttribute != null) {
      if (removeElement((SrcAttribute)attr)) {
        setModified();
      }
    } else if (detachElement((SrcSimpleElement)attr)) {
      setModified();
    }
  }

  CotMemberDef addMemberDef(CotMarker insertBefore, boolean before, CotMemberDef memberDef) {
    if( !parse()) return null;

    addIndentedWhitespace( insertBefore, before, (SrcSimpleElement)memberDef);
    setModified();
    return memberDef;
  }

  /**
   * Expects the opening brace and records it as a token, then reads one token at a time and
   * dispatches it. The loop runs until a closing brace ends the body or endMarker becomes -1. Each
   * recognised item is built over the span from start to the end of the current token.
   */
  protected void elementParse() throws SrcParseException {
    skipSpace();
    expectToken("{");
    add(new SrcToken(this, text, tokenStart, tokenEnd - 1));
    skipSpace();
    currentText = nextToken();
    int start = tokenStart;
    boolean modifier = false;
    while (endMarker != -1) {
      tokenType = tokenType(currentText);
      // Token types with the 0x20000 bit set are matched by exact value in the switch. A value
      // with that bit set but no matching case is passed over without an error.
      if ( (tokenType & 0x20000) > 0) {
        beginItem();
        Object child = null;
        switch (tokenType) {
          case 196625:
            // A nested ModuleDef is added only when this body's parent is a ModuleDef; otherwise
            // message 6 is reported.
            if ( (parent instanceof ModuleDef)) {
              add( new ModuleDef(this, text, start, tokenEnd - 1));
            } else {
              reportError(false, SrcMessages.getMessage(6));
            }
            break;
          case 196624:
            if ( (parent instanceof CotModule)) {
              // These parsers are run with parse() rather than being passed to add() here.
              // ExtendedDef, for one, adds the element it builds to this body itself.
              SrcInterfaceParser interfaceParser = new SrcInterfaceParser(this, text, start, tokenEnd - 1);
              interfaceParser.parse();
            } else {
              reportError(false, SrcMessages.getMessage(15));
            }
            break;
          case 196640:
            if ( (parent instanceof CotModule)) {
              ExtendedDef ed = new ExtendedDef(this, text, start, tokenEnd - 1);
              ed.parse();
            } else {
              reportError(false, SrcMessages.getMessage(16));
            }
            break;
          case 196635:
            add( new StructDeclaration(this, text, start, tokenEnd - 1));
            break;
          case 196618:
            add( new SrcExceptionDef(this, text, start, tokenEnd - 1));
            break;
          case 196639:
            add( new SrcUnion(this, text, start, tokenEnd - 1));
            break;
          case 196617:
            add( new EnumDecl(this, text, start, tokenEnd - 1));
            break;
          case 196638:
            TypedefDeclaration tdd = new TypedefDeclaration(this, text, start, tokenEnd - 1);
            tdd.parse();
            break;
          case 655371:
            {
              ExtensibleStructParser esp = new ExtensibleStructParser(this, text, start, tokenEnd - 1);
              esp.parse();
            }
            break;
          case 196613:
            add( new ConstDecl(this, text, start, tokenEnd - 1));
            break;
        }
      } else if ( ( (tokenType & 0x1000000) != 0) && (parent instanceof CotValue)) {
        // Member declarations are taken only inside a CotValue body. Elsewhere, such a token falls
        // through to the later branches.
        beginItem();
        new MemberDeclaration(this, text, start, tokenEnd - 1).parse();
      } else if ( ( (tokenType == 12)) && (parent instanceof CotValue)) {
        // Token type 12 builds a factory only in a value body.
        beginItem();
        add( new SrcFactory(this, text, start, tokenEnd - 1));
      } else if ( (tokenType == 65538 || ( (tokenType &
          0x800000) != 0)) && !(parent instanceof CotModule)) {
        // Attribute lists are parsed anywhere except directly in a module body.
        beginItem();
        new SrcAttributeList(this, text, start, tokenEnd - 1).parse();
      } else if ( (tokenType & 0x400000) != 0
          || (currentText.startsWith("::"))
          || ( (currentText.length() > 0) &&
                  CotNames.isIDLIdentifierStart(currentText.charAt(0)) &&
                  !(parent instanceof CotModule))) {
        // Because of how the conditions group, a token starting with "::" becomes an Operation
        // even in a module body, while a plain identifier start does so only outside modules.
        beginItem();
        add(new Operation(this, text, start, tokenEnd - 1));
      } else if (tokenType == 67108901) {
        // Records a single-character token at tokenStart without beginning an item.
        add( new SrcToken( this, text, tokenStart, tokenStart+1));
      } else if (tokenType == 1310721 || tokenType == 1048583){
        // A modifier word reads the next word and continues without resetting start or modifier.
        // As a result, the following declaration's span begins at the modifier, and a closing
        // brace right after it does not end the loop.
        modifier = true;
        currentText = readWord();
        continue;
      } else {
        // a closing brace not preceded by a modifier ends the body
        if (!modifier && tokenType == 67108916) {
          break;
        }
        // Any other non-empty text is checked against "}" by expectToken, while an empty token
        // reports message 17 instead.
        if (currentText.length() > 0) {
          expectToken( "}");
        } else {
          reportError(false, SrcMessages.getMessage(17));
        }
      }

      currentText = nextToken();
      start = tokenStart;
      modifier = false;
    }

    // Reached either by the break, with currentText at the closing brace, or when endMarker is -1.
    // In both cases the closing brace is expected and added as a token.
    expectToken("}");
    add( new SrcToken( this, text, tokenStart, tokenStart+1));

    // The trailing ";" is required only while endMarker is not -1.
    if (endMarker != -1) {
      expectToken(";");
    }
  }

  BodyEnd(SrcSimpleElement parent, String text, int start, int end) {
    super(parent, text, start, end);
    addIndentLevel();
  }
}
