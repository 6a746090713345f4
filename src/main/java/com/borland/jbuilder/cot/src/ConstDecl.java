/*
 * Parses and edits a constant declaration of the form const type name = expression. elementParse
 * reads the tokens in that order and appends each piece to elements, keeping the type, the name
 * and the initializer as separate children. The accessors call parse() first and return null or do
 * nothing when it fails. Both setters fire TYPE_CHANGED after rewriting their child's text.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotConstDef;
import com.borland.jbuilder.cot.CotExpression;
import com.borland.jbuilder.cot.CotFileEvent;
import com.borland.jbuilder.cot.CotTypeIdentifier;

import java.util.ArrayList;

/**
 * A constant declaration
 */
class ConstDecl extends DeclBase implements CotConstDef {
   SrcTypeIdentifier typeRef;
   SrcExpression initializer;
   protected void elementParse() throws SrcParseException {
      // Clearing the children first means a reparse starts from nothing and keeps no pieces from
      // an earlier parse.
      nameIdentifier = null;
      typeRef = null;
      initializer = null;
      ArrayList references = new ArrayList();

      beginParse();
      token = nextToken();
      expect("const");
      elements.add(new SrcToken(this, text, tokenStart, endPos - 1));

      // the type
      token = nextToken();
      int begin = tokenStart;
      int end = scanType();
      
      typeRef = new SrcTypeIdentifier(this, text, begin, end);
      elements.add(typeRef);
      token = readToken(true);

      // the name
      nameIdentifier = new IdentifierElement(this, text, tokenStart, endPos - 1);
      elements.add(nameIdentifier);
      
      token = nextToken();
      expect("=");
      // The span ends one character after tokenStart, so it covers just the single "=" character.
      elements.add(new SrcToken(this, text, tokenStart, tokenStart + 1)); // consume =
      
      token = nextToken();
      begin = tokenStart;

      // the initializer expression
      int wellFormedEnd = parseExpression(references);
      initializer = new SrcExpression(this, text, begin, wellFormedEnd);
      elements.add(initializer);
      
      resolveReferences(references);
      if (parseEnd != -1) {
         expect(";");
      }
   }
   public boolean isConst() {
      return true;
   }
   public void setInitializer(String init) {
      if (parse()) {
         initializer.setText(init);
         getSrcFile().fire(CotFileEvent.TYPE_CHANGED, this);
      }
   }
   public CotExpression getInitializer() {
      if (parse()) {
         return initializer;
      }
      return null;
   }
   public void setType(String name) {
      if (parse()) {
         typeRef.setName(name);
         getSrcFile().fire(CotFileEvent.TYPE_CHANGED, this);
      }
   }
   public CotTypeIdentifier getType() {
      if (parse()) {
         return typeRef;
      }
      return null;
   }
   ConstDecl(SrcSimpleElement parentNode, String text, int offset, int length) {
      super(parentNode, text, offset, length);
   }
   ConstDecl(SrcSimpleElement parent, String type, String name, String value) {
      // For type "long", name "MAX" and value "10", the text becomes "const long MAX = 10", the
      // same form elementParse reads.
      super(parent, "const " + type + " " + name + " = " + value);
   }
}
