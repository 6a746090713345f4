package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotFileEvent;
import com.borland.jbuilder.cot.CotMarker;
import com.borland.jbuilder.cot.CotMemberDef;
import com.borland.jbuilder.cot.CotPragma;
import com.borland.jbuilder.cot.CotType;
import com.borland.jbuilder.cot.CotTypeIdentifier;

/**
 * base class for member definitions
 */
abstract class MemberDefBase extends SrcParser implements CotMemberDef {
   CotTypeIdentifier typeId;
   IdentifierElement nameElement;
   /**
    * Appends the array dimensions of the type descriptor to the member name.
    */
   static String copyArrayDims(String type, String memberDesc) {
      // Everything from the first '[' on is treated as dimensions, e.g. type "long[2][3]" with
      // name "a" gives "a[2][3]".
      int searchStart = type.indexOf("[");
      if (searchStart >= 0) {
         return memberDesc + type.substring(searchStart);
      }
      else {
         return memberDesc;
      }
   }
   /**
    * Returns the type descriptor without its array dimensions.
    */
   static String stripArrayDims(String type, String memberDesc) {
      // Example: "long[2]" gives "long"; memberDesc is not used.
      int searchStart = type.indexOf("[");
      if (searchStart >= 0) {
         return type.substring(0, searchStart);
      }
      else {
         return type;
      }
   }
   /**
    * Returns the descriptor without its array dimensions.
    */
   static String baseTypeName(String shortName, String typeDesc) {
      // Only typeDesc is read; shortName is ignored.
      int searchStart = typeDesc.indexOf("[");
      if (searchStart >= 0) {
         return typeDesc.substring(0, searchStart);
      }
      else {
         return typeDesc;
      }
   }
   /**
    * Appends the descriptor's array dimensions to the type name.
    */
   static String withArrayDims(String typeName, String typeDesc) {
      // Example: typeName "T" with typeDesc "x[4]" gives "T[4]".
      int searchStart = typeDesc.indexOf("[");
      if (searchStart >= 0) {
         return typeName + typeDesc.substring(searchStart);
      }
      else {
         return typeName;
      }
   }
   /**
    * @return true when the descriptor has no array dimensions
    */
   static boolean isNonArray(String typeName, String typeDesc) {
      return typeDesc.indexOf("[") < 0;
   }
   /**
    * adds a pragma directive to the enclosing element
    */
   CotPragma addPragma(CotMarker mark, boolean afterElement, String contents) {
      return (CotPragma)((SrcParser)owner).addDirective(mark, afterElement, contents);
   }
   /**
    * @return a type.member string suitable for use in a pragma.
    */
   public String getPragmaName() {
      // Example: a type with scoped name "M::S" and member "f" gives "M::S.f"; this needs a
      // CotType somewhere above the member.
      return getDeclaringType().getScopedName() + "." + getName();
   }
   public CotTypeIdentifier getType() {
      if (parse()) {
         return typeId;
      }
      return null;
   }
   public void setName(String name) {
      if (parse()) {
         // the hints are reset before the rename and refreshed after it
         getSrcFile().getHintManager().reset();
         nameElement.setText(name);
         getSrcFile().getHintManager().refresh(this);
         getSrcFile().fire(CotFileEvent.MEMBER_CHANGED, this);
      }
   }
   public String getName() {
      if (parse()) {
         return nameElement.getName();
      }
      return null;
   }
   public CotType getDeclaringType() {
      // Walks up through the owners to the nearest element that is a type; null when there is
      // none.
      for (SrcSimpleElement p = owner; p != null; p = p.parent) {
         if (p instanceof CotType) {
            return (CotType)p;
         }
      }
      return null;
   }
   MemberDefBase(SrcSimpleElement parentNode, String text, int offset, int length) {
      super(parentNode, text, offset, length);
   }
   MemberDefBase(SrcSimpleElement parent, String tokenStream) {
      super(parent, tokenStream);
   }
}
