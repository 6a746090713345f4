/*
 * Parses one union label and the member declarator that follows it. elementParse records the
 * label, its discriminator expression and the colon. When parseEnd is not -1, it then creates a
 * declarator for the rest of the text. Otherwise it takes previousCase's declarator, so that
 * consecutive labels naming one member share it. Name and type requests are passed on to that
 * declarator. A case that has a previous case reports the start and end positions of the first
 * case in its chain.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotExpression;
import com.borland.jbuilder.cot.CotFileEvent;
import com.borland.jbuilder.cot.CotTypeIdentifier;
import com.borland.jbuilder.cot.CotUnionMemberDef;

import java.util.List;

/**
 * exposes the semantics of union case handling to the end user
 */
class UnionMember extends MemberDefBase implements CotUnionMemberDef {
   SrcExpression discriminator;
   SrcDeclarator member;
   UnionMember previousCase;

   SrcDeclarator getMemberDef() {
      if (parse()) {
         return member;
      }
      return null;
   }
   protected void elementParse() throws SrcParseException {
      member = null;
      discriminator = null;
      beginParse();
      token = nextToken();
      tok = tokenType(token);
      assertTokenIs("case", "default");
      if (tok == 65539) {
         // case clause with a discriminator expression
         elements.add(new SrcToken(this, text, tokenStart, (endPos - 1)));
         // mark() records where the whitespace begins so that markPos can start the whitespace
         // element. The second mark() does the same for the expression.
         mark();
         
         skipSpace();
         
         // whitespace between the case keyword and the expression
         elements.add(new SrcWhitespace(this, text, markPos, endPos - 1));

         mark();
         // this will parse the case expression
         int wellFormedEnd = parseExpression((List) null);

         discriminator = new SrcExpression(this, text, markPos, wellFormedEnd);
         elements.add(discriminator);
      }
      else if (tok == 65544) {
         // In this branch the label token itself becomes the discriminator, and the next token is
         // read so that expect(":") sees the colon.
         discriminator = new SrcExpression(this, text, tokenStart, endPos - 1);
         elements.add(discriminator);
         token = nextToken();
      }
      
      expect(":");

      elements.add(new SrcToken(this, text, tokenStart, endPos - 1));

      if (parseEnd != -1) {
         // The declarator covers everything after the colon up to the element's end position.
         member = new SrcDeclarator(this, text, endPos - 1, endPosition);
         elements.add(member);
      }
      else if (previousCase != null) {
         // cases without a member share the previous case's member
         member = previousCase.getMemberDef();
      }
   }
   UnionMember(SrcSimpleElement parent, String tokenStream, int offset, int length,
               UnionMember previousCase) {
      this(parent, tokenStream, offset, length);
      this.previousCase = previousCase;
   }
   UnionMember(SrcSimpleElement parentNode, String text, int offset, int length) {
      super(parentNode, text, offset, length);
   }
   /**
    * For discriminator "1", type "long[3]" and member "x", the text becomes "case 1: long x[3]",
    * with the dimensions moved onto the name. A member that already carries brackets, such as
    * "x[2]", is used as given, and a discriminator of "default" is written without "case".
    */
   UnionMember(SrcSimpleElement parentNode, String discriminator, String typeName, String memberName) {
      super(parentNode,
            (discriminator.equals("default") ? discriminator : ("case " + discriminator))
            + ": " +
            (isNonArray(typeName, memberName) ?
            (stripArrayDims(typeName, memberName) + " " + copyArrayDims(typeName, memberName)) :
            (typeName + " " + memberName)));
   }
   public CotTypeIdentifier getType() {
      if (parse()) {
         return member.getType();
      }
      return null;
   }
   public void setName(String name) {
      if (parse()) {
         member.setName(name);
      }
   }
   public String getName() {
      if (parse()) {
         return member.getName();
      }
      return null;
   }
   public void setDiscriminator(String newDisc) {
      if (parse()) {
         discriminator.setText(newDisc);
         setModified();
         getSrcFile().fire(CotFileEvent.MEMBER_CHANGED, this);
      }
   }
   public CotExpression getDiscriminator() {
      if (parse()) {
         return discriminator;
      }
      return null;
   }
   public int getEndPosition() {
      if (previousCase != null) {
         // This recurses, so every case in a chain reports the end position of the chain's first
         // case.
         return previousCase.getEndPosition();
      }
      return super.getEndPosition();
   }
   /**
    * a case that follows another case reports the previous case's position
    */
   public int getStartPosition() {
      if (previousCase != null) {
         return previousCase.getStartPosition();
      }
      return super.getStartPosition();
   }
}
