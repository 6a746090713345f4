/*
 * Parses and edits a valuetype declaration. The declaration holds an optional leading token, the
 * valuetype keyword, the name, an optional inheritance clause kept in supertypes, an optional
 * supports clause, and the body up to its closing brace. Setters parse first, edit or insert child
 * elements, mark the declaration modified and fire TYPE_CHANGED. A forward declaration with the
 * same name among the owner's elements is looked up once and cached, and file position and
 * renaming go through it when it exists.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotCodeGen;
import com.borland.jbuilder.cot.CotFileEvent;
import com.borland.jbuilder.cot.CotFilePosition;
import com.borland.jbuilder.cot.CotMarker;
import com.borland.jbuilder.cot.CotNames;
import com.borland.jbuilder.cot.CotTypeIdentifier;
import com.borland.jbuilder.cot.CotValueDef;
import com.borland.jbuilder.cot.CotValueFwdDecl;

import java.util.Iterator;

/**
 * A valuetype
 */
class ValueTypeDecl extends ScopedTypeDecl implements CotValueDef {
   SrcSupertypeClause supportList;
   SrcToken customElement;

   CotValueFwdDecl forwardDecl; // cache whether or not we have a fwd decl or not

   protected void elementParse() throws SrcParseException {
      beginParse();

      token = readToken(true);

      tok = tokenType(token);
      // Only one leading token is examined. It is kept either as modifierToken or as
      // customElement, and the other field stays unset.
      if (tok == 1310721) {
         modifierToken = new SrcToken(this, text, tokenStart, endPos - 1);
         add(modifierToken);

         token = readToken(true);
      }
      else if (tok == 1048583) {
         customElement = new SrcToken(this, text, tokenStart, endPos - 1);
         add(customElement);

         token = readToken(true);
      }

      expect("valuetype");

      add(new SrcToken(this, text, tokenStart, endPos - 1));

      token = readToken(true);

      // now we consume the name of the valuetype
      add(nameIdentifier = new IdentifierElement(this, text, tokenStart, endPos - 1));
      
      token = readToken(true);
      tok = tokenType(token);

      // supertypes
      if (tok == 4) {
         // The clause starts at the introducing token, and one optional token after it is consumed
         // before the first name. supersEnd follows the end of the last name read, so for two
         // names separated by a comma the clause ends at the second name.
         int beginSupers = tokenStart;
         token = scanToken();
         tok = tokenType(token);
         if (tok == 29) {
            token = scanToken();
         }

         int supersEnd = endPos - 1;
         token = scanToken();
         while (token.equals(",")) {
            scanToken();
            supersEnd = endPos - 1;
            token = scanToken();
         }
         add(supertypes = new SrcSupertypeClause(this, text, beginSupers, supersEnd, false));

         // The token after the clause is reclassified so that the supports check below tests it.
         // Without a clause, tok still holds the token after the name.
         tok = tokenType(token);
      }

      // supports list
      if (tok == 25) {
         int beginSupports = tokenStart;
         scanToken();
         int supportsEnd = endPos - 1;
         token = scanToken();
         while (token.equals(",")) {
            scanToken();
            supportsEnd = endPos - 1;
            token = scanToken();
         }
         add(supportList = new SrcSupertypeClause(this, text, beginSupports, supportsEnd, true));
      }

      // now, consume the body
      int end = tokenStart;

      skipTo('}', true);
      add(bodyEnd = new BodyEnd(this, text, end, endPos - 1));

      token = nextToken();
      if (!token.equals("")) {
         // consume the semicolon at the end of the block
         expect(";");
      }
   }
   public CotTypeIdentifier[] getSupports() {
      if (parse() && supportList != null) {
         return supportList.getSupertypes();
      }
      return new CotTypeIdentifier[0];
   }
   public void removeSupport(CotTypeIdentifier tid) {
      if (parse() && supportList != null) {
         supportList.removeSupertype(tid);
         getSrcFile().fire(CotFileEvent.TYPE_CHANGED, this);
      }
   }
   public CotTypeIdentifier addSupport(CotMarker mp, boolean before, String id) {
      if (parse()) {
         setModified();

         // first check if supertype exists
         CotTypeIdentifier tids[] = getParents();
         for (int i = 0, len = tids.length; i < len; i++) {
            // A support counts as present when either its full name or the name
            // CotNames.getTypeName gives for it equals id. In that case the existing identifier is
            // returned and no event is fired.
            if (tids[i].getName().equals(id) || CotNames.getTypeName(tids[i].getName()).equals(id)) {
               return tids[i];
            }
         }
         // create the supports list right after the name, or after the inheritance clause if any
         if (supportList == null) {
            // For example, with the name at index 3 and no inheritance clause, index is 4. The
            // clause goes in at 4, and the whitespace inserted at 4 then pushes it to 5.
            int index = elements.indexOf(supertypes != null ? supertypes : nameIdentifier) + 1;
            supportList = new SrcSupertypeClause(this, true);
            // Both inserts use the same index, so the whitespace ends up before the new clause,
            // just after the name or inheritance clause.
            elements.add(index, supportList);
            elements.add(index, new SrcWhitespace(this, " "));
         }

         SrcTypeIdentifier tid = supportList.addSupertype(mp, before, id);
         // addSupertype may return null, and the event fires only when an identifier was actually
         // added.
         if (tid != null) {
            getSrcFile().fire(CotFileEvent.TYPE_CHANGED, this);
         }
         return tid;
      } else {
         return null;
      }
   }
   public void setTruncatable(boolean truncatable) {
      if (parse() && supertypes != null) {
         // The argument is passed on, and nothing happens without an
         // inheritance clause.
         supertypes.setTruncatable(truncatable);
      }
   }
   public boolean isTruncatable() {
      if (parse() && supertypes != null) {
         return supertypes.isTruncatable();
      }
      return false;
   }

   public void setCustom(boolean custom) {
      if (parse()) {
         // Each branch runs only when the state changes, so repeated calls neither add a second
         // custom token nor fire extra events.
         if (custom && customElement == null) {
            customElement = new SrcToken(this, "custom");
            insertElement(null, true, false, false, headerPos(), 0, customElement);
            setModified();
            getSrcFile().fire(CotFileEvent.TYPE_CHANGED, this);
         }
         else if (!custom && customElement != null) {
            removeElement(customElement);
            customElement = null;
            setModified();
            getSrcFile().fire(CotFileEvent.TYPE_CHANGED, this);
         }
      }
   }

   public boolean isCustom() {
      return parse() && customElement != null;
   }

   public CotValueFwdDecl getForwardDeclaration() {
      // the forward declaration must be named the same as the type
      if (parse()) {
         // The first match is cached in forwardDecl, so later calls skip the scan of the owner's
         // elements.
         if (forwardDecl != null) {
            return forwardDecl;
         }
         Iterator i = new ElementIterator((SrcParser)owner, CotValueFwdDecl.class);

         while (i.hasNext()) {
            forwardDecl = (CotValueFwdDecl)i.next();
            if (getName().equals(forwardDecl.getName())) {
               return forwardDecl;
            }
         }
         // The loop leaves the last element it examined in forwardDecl, so the field is reset when
         // nothing matched.
         forwardDecl = null;
      }
      return null;
   }
   public boolean isForwardDeclaration() {
      return false;
   }
   
   /**
    * Returns the forward declaration's position when there is one.
    */
   public CotFilePosition getFilePosition() {
      if (getForwardDeclaration() != null) {
         return forwardDecl.getFilePosition();
      }
      return super.getFilePosition();
   }
   
   public boolean isValue() {
      return true;
   }
   public void setName(String name) {
      // The lookup runs before either rename, while both names still agree. The forward
      // declaration is renamed first.
      if (getForwardDeclaration() != null) {
         forwardDecl.setName(name);
      }
      super.setName(name);
   }
   /**
    * make a vanilla empty valuetype decl
    */
   ValueTypeDecl(SrcSimpleElement parent, String name) {
      // The body text comes from CotCodeGen.getIndentedBraces at the parent's indent level, or at
      // level 0 when there is no parent.
      super(parent, "valuetype " + name + CotCodeGen.getIndentedBraces(parent == null ? 0 : parent.getIndentLevel()));
   }
   ValueTypeDecl(SrcSimpleElement parentNode, String text, int offset, int length) {
      super(parentNode, text, offset, length);
   }
}
