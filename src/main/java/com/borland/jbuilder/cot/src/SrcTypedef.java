/*
 * Represents a typedef. elementParse reads the keyword, the source type identifier and the
 * declarators. The declarator text becomes targetType, and refreshAlias derives aliasName and
 * aliasTypeId from it. A typedef built with a main typedef is an extra declarator sharing that
 * typedef's source. It writes only its declarator name, and reports the main typedef's positions
 * and declaring type. Each static helper splits a type or declarator name at its first '['.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotAliasDef;
import com.borland.jbuilder.cot.CotFileEvent;
import com.borland.jbuilder.cot.CotType;
import com.borland.jbuilder.cot.CotTypeIdentifier;

import java.util.ArrayList;

class SrcTypedef extends DeclBase implements CotAliasDef {
   /**
    * Non-null only for a typedef created as an extra declarator of another; it then delegates
    * positions and declaring type to that typedef.
    */
   SrcTypedef enclosingTypedef;
   String aliasName;
   CotTypeIdentifier aliasTypeId;
   IdentifierElement targetType;
   CotTypeIdentifier sourceTypeId;

   /**
    * Example: source "long" with declarator "a[3]" gives aliasName "a" and alias type "long[3]".
    * Without a '[', combineTypeName returns typeName itself, so the reference check sees no array
    * suffix and clears aliasTypeId.
    */
   void refreshAlias() {
      String targetTypeName = targetType.getName();
      String typeName = sourceTypeId.getName();
      aliasName = declaredBaseName(typeName, targetTypeName);
      String aliasTypeName = combineTypeName(typeName, targetTypeName);
      if (typeName != aliasTypeName) {
         if (aliasTypeId == null) {
            aliasTypeId = new SrcTypeIdentifier(this, aliasTypeName);
         } else {
            ((SrcTypeIdentifier)aliasTypeId).setName(aliasTypeName);
         }
      } else {
         aliasTypeId = null;
      }
   }

   /**
    * Example: ("long[3]", "a") gives "a[3]"; a source with no '[' returns decl unchanged.
    */
   static String appendArraySuffix(String sourceType, String decl) {
      int ix = sourceType.indexOf('[');
      if (ix < 0) {
         return decl;
      }
      return decl + sourceType.substring(ix);
   }

   /**
    * Example: ("long[3]", anything) gives "long"; decl is ignored.
    */
   static String sourceBaseName(String sourceType, String decl) {
      int ix = sourceType.indexOf('[');
      if (ix < 0) {
         return sourceType;
      }
      return sourceType.substring(0, ix);
   }

   /**
    * Example: (anything, "a[3]") gives "a"; sourceType is ignored.
    */
   static String declaredBaseName(String sourceType, String decl) {
      int ix = decl.indexOf('[');
      if (ix < 0) {
         return decl;
      }
      return decl.substring(0, ix);
   }

   /**
    * Example: ("long", "a[3]") gives "long[3]"; with no '[' the very same typeName object is
    * returned.
    */
   static String combineTypeName(String typeName, String typeSpec) {
      int ix = typeSpec.indexOf('[');
      if (ix < 0) {
         return typeName;
      }
      return typeName + typeSpec.substring(ix);
   }

   /**
    * True when the declarator has no '['; sourceType is ignored.
    */
   static boolean isPlainDeclarator(String sourceType, String decl) {
      return decl.indexOf('[') < 0;
   }

   protected void elementParse() throws SrcParseException {
      sourceTypeId = null;
      targetType = null;
      skipWhitespace();
      token = readName();
      expectKeyword("typedef");
      elements.add(new SrcToken(this, text, tokenStart, tokenEnd - 1));
      sourceTypeId = (CotTypeIdentifier)parseTypeIdentifier();
      elements.add(sourceTypeId);
      ArrayList declarators = new ArrayList();
      token = readTypeSpec(true);
      int startDeclarator = tokenStart;
      int decEnd = parseDeclarators(declarators);
      // targetType covers the text from the first declarator's start to the end that
      // parseDeclarators returns.
      targetType = new IdentifierElement(this, text, startDeclarator, decEnd);
      elements.add(targetType);
      applyDeclarators(declarators);
      refreshAlias();
      // The closing semicolon is required only when more input follows; at the end of the text it
      // may be missing.
      if (lookahead != -1) {
         expectKeyword(";");
      }
   }

   public void out(StringBuffer sb) {
      if (enclosingTypedef == null) {
         super.out(sb);
      } else {
         sb.append(targetType.getName());
      }
   }

   /**
    * The alias type, carrying the declarator's array bounds, comes before the plain source type;
    * the result is null when parsing fails.
    */
   public CotType getComponentType() {
      if (parse()) {
         if (aliasTypeId != null) {
            return aliasTypeId.getCotType();
         }
         return sourceTypeId.getCotType();
      }
      return null;
   }

   public boolean isAlias() {
      return true;
   }

   /**
    * Rebuilds the declarator from the new name plus any array suffix of the current type name; for
    * example, alias type "long[3]" with name "b" gives "b[3]". It then marks the element modified
    * and fires TYPE_CHANGED.
    */
   public void setName(String aliasName) {
      if (parse()) {
         this.aliasName = aliasName;
         targetType.setName(appendArraySuffix((aliasTypeId != null ? aliasTypeId.getName() : sourceTypeId.getName()), aliasName));
         setModified();
         getSrcFile().fire(CotFileEvent.TYPE_CHANGED, this);
      }
   }

   public String getName() {
      if (parse()) {
         return aliasName;
      }
      return null;
   }

   public CotType getDeclaringType() {
      if (enclosingTypedef == null) {
         return super.getDeclaringType();
      } else {
         return enclosingTypedef.getDeclaringType();
      }
   }

   public int getEndPosition() {
      if (enclosingTypedef != null) {
         return enclosingTypedef.getEndPosition();
      }
      return super.getEndPosition();
   }

   public int getStartPosition() {
      if (enclosingTypedef != null) {
         return enclosingTypedef.getStartPosition();
      }
      return super.getStartPosition();
   }

   SrcTypedef(SrcSimpleElement parent, String sourceType, String typeSpec, SrcTypedef mainTypedef) {
      this(parent, sourceType, typeSpec);
      enclosingTypedef = mainTypedef;
   }

   SrcTypedef(SrcSimpleElement parent, String text, int start, int end) {
      super(parent, text, start, end);
   }

   /**
    * For a plain declarator, array bounds move from the source type onto the declarator:
    * ("long[3]", "a") gives "typedef long a[3]". Otherwise both are written as given, for example
    * "typedef long a[2]".
    */
   SrcTypedef(SrcSimpleElement parent, String sourceType, String typeSpec) {
      super(parent, 
            (isPlainDeclarator(sourceType, typeSpec) ? "typedef " + sourceBaseName(sourceType, typeSpec) + " " + appendArraySuffix(sourceType, typeSpec) : "typedef " + sourceType + " " + typeSpec));
   }
}
