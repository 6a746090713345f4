package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotCodeGen;
import com.borland.jbuilder.cot.CotMarker;
import com.borland.jbuilder.cot.CotMember;
import com.borland.jbuilder.cot.CotMemberDef;

/**
 * Source element for a brace-delimited type body; members, comments and directives are its child
 * elements.
 */
final class TypeBody extends SrcParser {
   // inserts an element at the body's indent level
   void insertBlankLine(CotMarker mp, boolean before, SrcSimpleElement pointer) {
      int level = getIndentLevel();
      // One blank line goes in before the new element, indented to this body's own level.
      addElement(mp, before, true, 1, 1, CotCodeGen.getIndentWhitespace(level), "", pointer);
   }
   CotMarker addWhitespace(CotMarker mp, boolean before) {
      // Mutators act only when the body parses; on failure nothing is inserted and null is
      // returned.
      if (parse()) {
         SrcWhitespace elem = new SrcWhitespace(this, "");
         // The whitespace element itself is empty; the indent string is what gets placed around
         // it.
         addElement(mp, before, false, 1, 1, "", CotCodeGen.getIndentWhitespace(getIndentLevel()), elem);
         setModified();
         return elem;
      }
      return null;
   }
   void removeMember(CotMember member) {
      if (parse()) {
         // declarators attached to a parent are removed from it first
         if ((member instanceof SrcDeclarator) && ((SrcDeclarator)member).parent != null) {
            if (removeElement((SrcDeclarator)member)) {
               setModified();
            }
         }
         // This runs even after the declarator was removed from its parent, so both removals can
         // mark the body modified.
         if (removeChild((SrcSimpleElement)member)) {
            setModified();
         }
      }
   }
   CotMemberDef addMemberDef(CotMarker pMarker, boolean before, String typeName, String name) {
      if (parse()) {
         SrcDeclarator def = new SrcDeclarator(this, typeName, name);
         insertBlankLine(pMarker, before, def);
         setModified();
         return def;
      }
      return null;
   }
   /**
    * Linear scan returning the first member with this name; memName must not be null.
    */
   CotMember findMember(String memName) {
      if (parse()) {
         for (ElementIterator i = new ElementIterator(this, CotMember.class); i.hasNext(); ) {
            CotMember member = (CotMember)i.next();
            if (memName.equals(member.getName())) {
               return member;
            }
         }
      }
      return null;
   }
   CotMember[] getMembers() {
      if (parse()) {
         ElementIterator i = new ElementIterator(this, CotMember.class);
         return (CotMember[])i.getArray();
      } else {
         // A body that fails to parse reports no members instead of null.
         return new CotMember[0];
      }
   }
   protected void elementParse() throws SrcParseException {
      /* sample text:
      
            {
               // comment
               void foo();
      
               string mStr;  // after
            }
      
       This element begins at '{' and ends at '}'
      */
      beginParse();
      
      // consume open brace {
      token = nextToken();
      
      expect("{");
      
      elements.add(new SrcToken(this, text, tokenStart, endPos - 1));
      
      token = nextToken();
      tok = tokenType(token);
      
      // The loop ends only on a close brace; each pass keeps a separator token or one whole
      // statement.
      while (tok != 67108916) {
         // we have something other than a close brace
         if (tok == 67108901) {
            elements.add(new SrcToken(this, text, tokenStart, endPos - 1));
         } else {
            // now we can parse a single element (member declarator)
            int elementBegin = tokenStart;
            skipStatement();
            SrcStatement statement = new SrcStatement(this, text, elementBegin, endPos - 1);
            statement.parse();
         }
         
         // A parseEnd of -1 means the statement failed, so expect(null) resynchronises before the
         // next token is read.
         if (parseEnd == -1) {
            // resynch since we failed parsing the element
            expect((String) null);
         }
         token = nextToken();
         tok = tokenType(token);
      }
      
      expect("}");
      
      // The closing brace is recorded as a one-character token.
      elements.add(new SrcToken(this, text, tokenStart, tokenStart + 1));
      token = nextToken();
      // An empty token means end of text, so the trailing semicolon is optional there.
      if (!token.equals("")) {
         // consume the semicolon at the end of the block
         expect(";");
      }
   }
   TypeBody(SrcSimpleElement parent, String s, int start, int end) {
      super(parent, s, start, end);
      // member definitions and declarations at the body scope are indented one level
      // relative to the containing element.
      addIndentLevel();
   }
}
