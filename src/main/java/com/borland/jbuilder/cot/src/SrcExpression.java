/*
 * Models an expression and lazily turns its text into a tree of SrcUnary and SrcBinaryExpr nodes
 * that share the same text. elementParse does only a flat scan. TRUE or FALSE becomes a single
 * token, and a token of code 0 is kept as operatorText. getSubexpression calls
 * ensureSubexpression, which rewinds the scanner to startPosition and runs parseBinaryExpression,
 * which calls parseUnaryExpression, which in turn calls parseAtom. setText and
 * setSubexpression(null) drop the cached tree so the next read parses again.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotExpression;
import com.borland.jbuilder.cot.CotType;

class SrcExpression extends SrcParser implements CotExpression {
   /**
    * Token codes that parseUnaryExpression accepts as a prefix operator.
    */
   private static int[] TOP_LEVEL_OPS = {134217769, 134217768, 134217773};
   /**
    * Token codes that parseBinaryExpression accepts between operands; each index lines up with the
    * same index in BINARY_LEVELS.
    */
   private static int[] BINARY_OPS = {134217770, 134217771, 134217772, 134217768, 134217769, 134217763, 134217764, 134217776, 134217775, 134217774};
   /** The binding level of each entry of BINARY_OPS; a lower level binds tighter. */
   private static int[] BINARY_LEVELS = {0, 0, 0, 1, 1, 2, 2, 3, 4, 5};
   /**
    * Holds '@' unless elementParse found a code-0 token that runs to the end of input, in which
    * case it holds that token's first character.
    */
   char leadingChar;
   String operatorText;
   SrcToken operatorToken;
   CotExpression subexpression;
   /**
    * Cache flag for subexpression; once true, ensureSubexpression returns at once without
    * reparsing.
    */
   boolean hasSubexpression;
   static final String EXPR_OP_NAME = "SrcExprOp";
   static final String EXPR_NAME = "SrcExpr";

   /**
    * Advances and reads one atom: a string literal for either of the two literal lookahead codes,
    * an operator, or an ordinary token. Any exception is swallowed, leaving null if it happened
    * before the node was built.
    */
   private SrcExpression parseAtom() throws SrcParseException {
      SrcExpression e = null;
      advance();
      int start = tokenEnd - 1;
      try {
         if (lookahead == 34 || lookahead == 39) {
            int st = tokenEnd - 1;
            readStringLiteral();
            e = new SrcExpression(null, text, st, tokenEnd - 1);
         } else if (isUnaryOperator(lookahead)) {
            int st = tokenEnd - 1;
            readOperator();
            e = new SrcExpression(null, text, st, tokenEnd - 1);
         } else {
            readToken();
            // readToken consumed nothing, for example at the end of the text, so there is no atom.
            if (start >= tokenEnd) {
               return null;
            }
            e = new SrcExpression(null, text, start, tokenEnd - 1);
         }
      } catch (Exception ex) {}
      return e;
   }

   /**
    * Peeks one token after saving the scanner state. For opcode 67108913, the text up to the
    * matching ')' becomes the inner expression, wrapped with one-character prefix and postfix
    * tokens. For an opcode listed in TOP_LEVEL_OPS, the token becomes a prefix operator on the
    * following atom.
    */
   private SrcExpression parseUnaryExpression() throws SrcParseException {
      SrcExpression e = null;
      SrcToken prefix = null;
      SrcToken postfix = null;
      int op = -1;
      ParserState savedState = saveState();
      advance();
      token = readToken();
      int opCode = tokenCode(token);
      int opIx = indexOfOp(TOP_LEVEL_OPS, opCode);
      if (token != null && token.length() > 0) {
         if (opCode == 67108913) {
            SrcExpression se = null;
            try {
               int st = tokenEnd - 2;
               prefix = new SrcToken(null, text, st, st + 1);
               expectChar(')', true);
               se = new SrcExpression(null, text, st + 1, tokenEnd - 2);
               postfix = new SrcToken(null, text, tokenEnd - 2, tokenEnd - 1);
            } catch (Throwable th) {
               th.printStackTrace();
            }
            return new SrcUnary(this, prefix, se, postfix, 67108913);
         }
         if (opIx >= 0) {
            op = opCode;
            prefix = new SrcToken(null, text, savedState.savedPosition, tokenEnd - 1);
         }
      }
      // No prefix was recognised, so the scanner is rewound and the peeked token is read again by
      // parseAtom as the operand itself.
      if (prefix == null) {
         restoreState(savedState);
      }
      e = parseAtom();
      // A bare atom is returned unwrapped; only an atom with a prefix or postfix gets a SrcUnary
      // node.
      return e == null ? null : ((prefix == null && postfix == null) ? e : new SrcUnary(null, prefix, e, postfix, op));
   }

   /**
    * Handles at most two operators: operand, operator, operand, operator, and then the rest of the
    * text as one unparsed leaf. Grouping follows BINARY_LEVELS. If the first operator is at index
    * 3 (level 1) and the second at index 0 (level 0), the second binds tighter, giving e op (dual
    * op2 leaf). With equal levels the left pair is grouped first, giving (e op dual) op2 leaf.
    */
   private SrcExpression parseBinaryExpression() throws SrcParseException {
      SrcExpression e = null;
      SrcExpression dual = null;
      SrcToken bo = null;
      e = parseUnaryExpression();
      if (e == null) {
         return null;
      }
      int st = tokenEnd;
      advance();
      token = readToken();
      int opCode = tokenCode(token);
      int opIx = indexOfOp(BINARY_OPS, opCode);
      if (opIx < 0) {
         return e;
      }
      bo = new SrcToken(null, text, st, tokenEnd - 1);
      dual = parseUnaryExpression();
      // A binary operator without a right operand yields just the left operand; the operator token
      // is dropped.
      if (dual == null) {
         return e;
      }
      st = tokenEnd;
      advance();
      token = readToken();
      int dualOpCode = tokenCode(token);
      int dualIx = indexOfOp(BINARY_OPS, dualOpCode);
      if (dualIx < 0) {
         return new SrcBinaryExpr(this, e, bo, dual, opCode);
      }
      SrcToken dualBo = new SrcToken(null, text, st, tokenEnd - 1);
      advance();
      // Everything after the second operator, up to endPosition, becomes one plain expression that
      // is parsed only when its own subexpression is requested.
      SrcExpression leaf = new SrcExpression(null, text, tokenEnd - 1, endPosition);
      // the first operator binds first unless the second binds tighter
      if (BINARY_LEVELS[opIx] <= BINARY_LEVELS[dualIx]) {
         SrcBinaryExpr sbv = new SrcBinaryExpr(null, e, bo, dual, opCode);
         e = new SrcBinaryExpr(this, sbv, dualBo, leaf, dualOpCode);
      } else {
         SrcBinaryExpr bev = new SrcBinaryExpr(null, dual, dualBo, leaf, dualOpCode);
         e = new SrcBinaryExpr(this, e, bo, bev, opCode);
      }
      return e;
   }

   private static int indexOfOp(int[] tokens, int candidate) {
      for (int i = 0, size = tokens.length; i < size; i++) {
         if (candidate == tokens[i]) {
            return i;
         }
      }
      return -1;
   }

   /**
    * Runs at most once per cached state. If parse() fails, the flag stays false and a later call
    * retries. Otherwise the flag is set before parsing, so an exception is printed and not
    * retried, and subexpression stays null.
    */
   private void ensureSubexpression() {
      if (hasSubexpression) {
         return;
      }
      subexpression = null;
      if (!parse()) {
         return;
      }
      hasSubexpression = true;
      // The scanner position is reset to the start of this expression's span and started is
      // cleared, so tree parsing scans from the start of the span.
      tokenEnd = startPosition;
      started = false;
      try {
         skipWhitespace();
         SrcExpression e = parseBinaryExpression();
         // A plain SrcExpression with exactly this element's text adds no structure, so only a
         // differing text or a subclass node (unary or binary) is kept.
         if (e != null && (!e.getText().equals(getText()) || e.getClass() != SrcExpression.class)) {
            subexpression = e;
         }
      } catch (Throwable th) {
         th.printStackTrace();
      }
   }

   protected void elementParse() throws SrcParseException {
      leadingChar = '@';
      operatorText = null;
      operatorToken = null;
      int start = startPosition;
      skipWhitespace();
      token = readLiteralText(false);
      // TRUE and FALSE become one token covering the whole span, and no operator text is recorded.
      if (token.equals("TRUE") || token.equals("FALSE")) {
         operatorToken = new SrcToken(this, text, startPosition, endPosition);
         elements.add(operatorToken);
         return;
      }
      // For a code-0 token, the whole span from the start becomes one token whose text is
      // operatorText.
      if (tokenCode(token) == 0) {
         SrcToken opText;
         elements.add(opText = new SrcToken(this, text, start, endPosition));
         operatorText = opText.getText();
         if (lookahead == -1 && operatorText.length() > 0) {
            leadingChar = operatorText.charAt(0);
         }
      } else {
         operatorText = null;
         leadingChar = '@';
      }
   }

   /**
    * Setting null also clears the cache flag, so the next getSubexpression parses the text again.
    */
   public void setSubexpression(CotExpression e) {
      subexpression = e;
      hasSubexpression = e != null;
   }

   public CotExpression getSubexpression() {
      ensureSubexpression();
      return subexpression;
   }

   public void setText(String txt) {
      super.setText(txt);
      setSubexpression(null);
      hasSubexpression = false;
   }

   public CotType getType() {
      return null;
   }

   SrcExpression(SrcSimpleElement parent, String text) {
      super(parent, text);
   }

   SrcExpression(SrcSimpleElement parent, String text, int startPosition, int endPosition) {
      super(parent, text, startPosition, endPosition);
   }
}
