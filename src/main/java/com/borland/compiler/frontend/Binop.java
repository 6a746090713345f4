/*
 * Binary-operator expression node that prints, type-checks and generates code for every infix
 * operator from || through %. attr attributes both operands, resolves the operator by its symbol
 * and the operand types into operatorObj, and folds constant operands. gen must run after attr
 * because it reads operatorObj and the computed typ. gen then picks one of four strategies: jump
 * chains for || and &&, StringBuffer-style chains for string +, operand swapping when a null or
 * zero literal is on the left, or plain operand load, coercion and opcode emission in genBinary.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.ArrayTyp;
import com.borland.compiler.symtab.Basic;
import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.ConstTyp;
import com.borland.compiler.symtab.FunTyp;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.OperatorObj;
import com.borland.compiler.symtab.Predef;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.StringConst;
import com.borland.compiler.symtab.Typ;

public
class Binop extends AST {

  /**
   * Both operands are public so other passes can rewrite the tree in place.
   */
  public AST left,right;
  /**
   * Set by attr and cast to OperatorObj by gen and concatOperands to read its opcode; it stays
   * null until attr has run.
   */
  Obj operatorObj;
  /*--- Binop(int pos, int tag, AST left, AST right) ------------------*/
  Binop (int pos, int tag, AST left, AST right) {
    super(pos, tag);
    this.left = left;
    this.right = right;
  }

  /*--- print(int prec) -----------------------------------------------*/
  void print(int prec) {
    // The operator's group value is passed both as the precedence this node prints at and as the
    // context for each operand, so Printer can parenthesise looser subexpressions.
    Printer.open(prec, operatorGroups[tag-OR]);
    left.print(operatorGroups[tag-OR]);
    System.out.print(" " + operatorNames[tag-OR] + " ");
    right.print(operatorGroups[tag-OR]);
    Printer.close(prec, operatorGroups[tag-OR]);
  }

  static Name[] operatorNames;
  static int[] operatorGroups;
  static {
    // Indexed by tag-OR, so the operator tags must be consecutive and in this order from || to %.
    // Higher numbers bind tighter: *, / and % at 9, down to || at 0.
    operatorGroups = new int[19];
    operatorGroups[0] = 0;   // ||
    operatorGroups[1] = 1;   // &&
    operatorGroups[2] = 5;   // ==
    operatorGroups[3] = 5;   // !=
    operatorGroups[4] = 6;   // <
    operatorGroups[5] = 6;   // >
    operatorGroups[6] = 6;   // <=
    operatorGroups[7] = 6;   // >=
    operatorGroups[8] = 2;   // |
    operatorGroups[9] = 3;   // ^
    operatorGroups[10] = 4;  // &
    operatorGroups[11] = 7;  // <<
    operatorGroups[12] = 7;  // >>
    operatorGroups[13] = 7;  // >>>
    operatorGroups[14] = 8;  // +
    operatorGroups[15] = 8;  // -
    operatorGroups[16] = 9;  // *
    operatorGroups[17] = 9;  // /
    operatorGroups[18] = 9;  // %
    // Indexed the same way as operatorGroups; attr passes these names to resolveOperator to look
    // the operator up by its symbol.
    operatorNames = new Name[19];
    operatorNames[0] = Name.fromString("||");
    operatorNames[1] = Name.fromString("&&");
    operatorNames[2] = Name.fromString("==");
    operatorNames[3] = Name.fromString("!=");
    operatorNames[4] = Name.fromString("<");
    operatorNames[5] = Name.fromString(">");
    operatorNames[6] = Name.fromString("<=");
    operatorNames[7] = Name.fromString(">=");
    operatorNames[8] = Name.fromString("|");
    operatorNames[9] = Name.fromString("^");
    operatorNames[10] = Name.fromString("&");
    operatorNames[11] = Name.fromString("<<");
    operatorNames[12] = Name.fromString(">>");
    operatorNames[13] = Name.fromString(">>>");
    operatorNames[14] = Name.fromString("+");
    operatorNames[15] = Name.fromString("-");
    operatorNames[16] = Name.fromString("*");
    operatorNames[17] = Name.fromString("/");
    operatorNames[18] = Name.fromString("%");
  }

  /*--- isNullInt() ---------------------------------------------------*/
  protected
  static boolean isNullInt(AST tree) {
    // Holds for an integer literal or identifier whose type is a constant with tag at most 6 and
    // int value 0, for example a final field initialised to 0.
    return (tree.tag == INTLIT || tree.tag == IDENT) &&
      tree.typ.isConstant() && tree.typ.tag <= 6 &&
      tree.typ.constValue().intValue() == 0;
  }

  /*--- isNullRef() ---------------------------------------------------*/
  protected
  static boolean isNullRef(AST tree) {
    // Only an identifier bound to the project's nullConst object counts; any other expression that
    // is null is not recognised here.
    return tree.tag == IDENT &&
      ((IdRef)tree).obj == Proj.cur.nullConst;
  }

  /*--- gen() ---------------------------------------------------------*/
  static Name valueOfName = Name.fromString("valueOf");
  /**
   * A folded constant yields a ConstItem and generates no operand code at all. || and && produce
   * condition jumps instead of values; every other operator goes through genBinary.
   */
  CodeItem gen() {
    /* For translating `&&' and `||' operators without short circuir
     * intruction, we used the expansions:
     *   e1 && e2  = e1 ? e2 : false
     *   e1 || e2  = e1 ? true : e2
     */
    if (typ.isConstant())
      return ConstItem.obtain(typ.constValue());
    else if (tag == OR) {
      // The left operand is compiled first; an unconditional goto with no false jumps means it is
      // constantly true, so the right side is never generated.
      CondJump c1 = left.gen().toCond();
      if (c1.falseJumps == null && c1.opcode == goto_) return c1;
      // The left side's true jumps are kept as a chain before resolving, so a true left operand
      // skips the right and joins its true exits.
      CodeContext l1 = c1.jumpTrue();
      // The left operand's false exits land here, so the right operand's code starts exactly where
      // the left test failed.
      CodeGen.resolve(c1.falseJumps);
      CondJump c2 = right.gen().toCond();
      return CondJump.of(c2.opcode,
                         CodeGen.mergeChains(l1, c2.trueJumps),
                         c2.falseJumps);
    } else if (tag == AND) {
      // Mirror of the || case: a constant-false left operand (jsr opcode with no true jumps) makes
      // the right side unreachable.
      CondJump c1 = left.gen().toCond();
      if (c1.trueJumps == null && c1.opcode == dontgoto)
        return c1;
      // False exits of the left operand are saved here and merged into the right side's false
      // chain below.
      CodeContext l1 = c1.jumpFalse();
      // The left operand's true exits land here, so the right operand is only evaluated when the
      // left was true.
      CodeGen.resolve(c1.trueJumps);
      CondJump c2 = right.gen().toCond();
      return CondJump.of(c2.opcode,
                         c2.trueJumps,
                         CodeGen.mergeChains(l1, c2.falseJumps));
    } else { /* Starndard binary operator */
      // The opcode comes from the operator that attr resolved, so the same tag can yield different
      // opcodes depending on the operand types.
      int code = ((OperatorObj)operatorObj).opcode;

      // Transform String + sequences
      if (code == 256 &&
          !Proj.cur.switches.evalExpr &&
          (left.tag == PLUS || right.tag == PLUS ||
           Proj.cur.concatMethod().kind != 8)) {
        // For code 256 outside evalExpr mode, a nested + on either side, or a concat method whose
        // kind is not 8, the whole chain is built into one buffer object instead of being
        // concatenated pairwise.
        Obj sbufObj = Proj.cur.stringBufferClass();
        // If the buffer class lookup does not give kind 2, a null reference is pushed instead, so
        // the stack still holds one value.
        if (sbufObj.kind == 2) {
          ClassObj sbuf = (ClassObj)sbufObj;
          concatOperands(left, right, null, sbuf);
          appendConversion(sbuf.typ);
        } else {
          CodeGen.emit(aconst_null);
        }
        return CodeItem.stackItem;
      }

      // A null left operand of an equality test goes to the right side.
      if (((code == 165 || code == 166) && isNullRef(left)) ||
          ((code == 159 || code == 160) && isNullInt(left))) {
        // Swapping makes `null == x` generate as `x == null`, so genBinary's null-right checks can
        // use the shorter form; the right operand's item is generated first for that reason.
        return genBinary(pos, tag, code, right, left, right.gen());
      }

      // Reverse ordered tests when a null left operand is switched.
      if (code >= 161 && code <= 164 && isNullInt(left)) {
        // Swapping operands reverses an ordered test, so each code is exchanged with the one two
        // above or below it: 161 with 163, 162 with 164. For example, `0 < x` is generated as `x`
        // compared against 0 in the opposite direction.
        switch (code) {
          case 161: code = 163; break;
          case 162: code = 164; break;
          case 163: code = 161; break;
          case 164: code = 162; break;
        }
        return genBinary(pos, tag, code, right, left, right.gen());
      }

      // Normal order: the left operand is generated first and its item is handed to genBinary to
      // load.
      return genBinary(pos, tag, code, left, right, left.gen());
    }
  }

  /*--- concatOperands ------------------------------------------------*/
  static
  CodeItem concatOperands(AST left, AST right, CodeItem toplevel, ClassObj sbuf) {
    // Flattens a left-nested chain such as (a+b)+c into a single buffer. Recursing into a creates
    // and initialises the buffer, then b and c are appended in source order. A + subtree whose
    // type is a constant is treated as one operand, because it was already folded.
    if (left.tag == PLUS &&
        ((OperatorObj)((Binop)left).operatorObj).opcode == string_add &&
        !left.typ.isConstant()) {
      Binop op = (Binop)left;
      toplevel = concatOperands(op.left, op.right, toplevel, sbuf);
    } else {
      if (toplevel == null) {
        // The first leaf reached creates the buffer: new, dup, then the stringified first operand
        // is passed to the constructor that takes the string type.
        CodeGen.emitIndexed(187, CodeGen.classIndex(sbuf.typ));  // new
        CodeGen.emit(dup);
        left.gen().load(left.typ);
        appendConversion(left.typ);
        CodeItem.stackItem.memberItem(0,
                       Attr.findIn(sbuf, Basic.initS, Proj.cur.stringTyp)).invoke();
        toplevel = CodeItem.stackItem;
      } else {
        appendOperand(left, sbuf);
      }
    }
    // The right side is flattened the same way, appending to the buffer that the left side
    // created.
    if (right.tag == PLUS &&
        ((OperatorObj)((Binop)right).operatorObj).opcode == string_add &&
        !right.typ.isConstant()) {
      Binop op = (Binop)right;
      concatOperands(op.left, op.right, toplevel, sbuf);
    } else {
      appendOperand(right, sbuf);
    }
    return CodeItem.stackItem;
  }

  /*--- appendOperand -------------------------------------------------*/
  static Name appendName = Name.fromString("append");
  static
  void appendOperand(AST arg, ClassObj sbuf) {
    // In evalExpr mode a string operand is treated as Object, both when it is loaded and when the
    // append overload is chosen.
    Typ argtyp = arg.typ;
    if (Proj.cur.switches.evalExpr && argtyp == Proj.cur.stringTyp)
      argtyp = Proj.cur.objectTyp;
    CodeItem item = arg.gen();
    item.load(argtyp);
    // A null-typed operand selects the Object overload of append. No call is emitted when the
    // lookup does not give kind 8.
    Obj m = Attr.findIn(sbuf, appendName, (argtyp == Proj.cur.nullTyp) ? Proj.cur.objectTyp : argtyp);
    if (m.kind == 8)
      CodeItem.stackItem.memberItem(0, m).invoke();
  }

  /*--- appendConversion ----------------------------------------------*/
  static Name toStringName = Name.fromString("toString");
  static
  void appendConversion(Typ typ) {
    // In evalExpr mode, types with tag 11 or 13 call toString found on the object class, and other
    // types call the matching valueOf overload; the result is then combined with the value loaded
    // by Emitter.obtain(0, 1) through a swap and a call.
    if (Proj.cur.switches.evalExpr) {
      /* Try to call X.toString() */
      if (typ == Proj.cur.nullTyp) typ = Proj.cur.objectTyp;
      if (typ.tag == 11 || typ.tag == 13) {
        Obj m = Attr.findIn(Proj.cur.objectClass, toStringName, null);
        if (m.kind == 8)
          Invocations.of(CodeGen.pool, m).invoke();
      } else {
        if (typ.tag == 13) typ = Proj.cur.objectTyp;
        Obj m = Attr.findIn(Proj.cur.stringClass, valueOfName, typ);
        if (m.kind == 8)
          Invocations.of(CodeGen.pool, m).invoke();
      }
      Emitter.obtain(0, 1).load(Proj.cur.objectTyp);
      CodeGen.emit(swap);
      CodeItem.stackItem
        .memberItem(0,Gen.symbolFor(Proj.cur.objectTyp, 0)).invoke();
      return;
    } else if (typ instanceof StringConst) {
      return;
    } else if (typ == Proj.cur.nullTyp || typ.tag == 13) {
      typ = Proj.cur.objectTyp;
    }
    // Outside evalExpr mode a string constant needs no conversion. Other types call the valueOf
    // overload for their type, with null and tag 13 mapped to Object, and then the Object overload
    // of valueOf.
    Obj m = Attr.findIn(Proj.cur.stringClass, valueOfName, typ);
    if (m.kind == 8)
      Invocations.of(CodeGen.pool, m).invoke();
    Obj m2 = Attr.findIn(Proj.cur.stringClass, valueOfName, Proj.cur.objectTyp);
    if (m2.kind == 8)
      Invocations.of(CodeGen.pool, m2).invoke();
  }

  /*--- genBinary() ---------------------------------------------------*/
  static
  CodeItem genBinary(int pos, int tag, int opcode, AST left, AST right, CodeItem item) {
    // Save typecodes for later convenience.
    int ltag = CodeGen.typecode(left.typ);
    int rtag = CodeGen.typecode(right.typ);
    // tag1 is the wider of the two operand typecodes; for example an int compared with a long
    // gives the long code, so both sides are coerced to it.
    int tag1 = (ltag < rtag) ? rtag : ltag;
    item.load(left.typ); item = CodeItem.stackItem;
    // Coerce the left operand to the widest operand type, except for
    // shifts.  For string concatenation, stringify it instead.
    if (opcode == string_add) {
      appendConversion(left.typ);
    } else {
      // Shift operands keep their own widths, because the shifted value decides the result type
      // and the shift count is handled separately.
      if (tag == SL ||
          tag == SR ||
          tag == LSR) {
        // do nothing
      } else {
        item.coerce(left.typ, ltag, tag1);
      }
    }
    // In evalExpr mode, equality on operands with type tag 11, 15 or 13 becomes a call taking both
    // operands, whose result is turned into a condition and negated for !=.
    if (Proj.cur.switches.evalExpr &&
        (left.typ.tag == 11 ||
         left.typ.tag == 15 ||
         left.typ.tag == 13) &&
        (tag == EQ || tag == NE)) {
      item = item.memberItem(pos, Gen.symbolFor(Gen.objectKind));
      right.gen().load(right.typ);
      item.invoke();
      return (tag == NE) ? CodeItem.stackItem.toCond().negate()
                         : CodeItem.stackItem.toCond();
    }
    // Use special opcodes refenceing the null value if possible or
    // translate to int comparison using the special "ifXXX" instructions.
    if ((opcode == if_acmpeq || opcode == if_acmpne) &&
        isNullRef(right)) {
      // Comparing against a recognised null shifts the opcode by a fixed offset to its null-test
      // form, and the right operand is never generated.
      opcode += 33;
    } else if (opcode >= if_icmpeq && opcode <= if_icmple &&
               isNullInt(right)) {
      // Likewise, an integer comparison against constant zero moves to the single-operand form,
      // and the zero is never pushed.
      opcode = opcode - 6;
    } else if (Proj.cur.switches.evalExpr && opcode == string_add) {
      // In evalExpr mode, the right operand is stringified into index 0 of a one-element array of
      // the evaluator context type, which is then passed to the concat method together with the
      // left operand.
      CodeItem m = item.memberItem(0, Proj.cur.concatMethod());
      ConstItem.pushInt(1);
      NewArray.genArray(ArrayTyp.make(Proj.cur.ievaluatorContextClass.typ), 1);
      CodeGen.emit(dup);
      ConstItem.pushInt(0);
      right.gen().load(right.typ);
      appendConversion(right.typ);
      CodeItem.stackItem.toIndexed().store(Proj.cur.objectTyp);
      m.invoke();
      return CodeItem.stackItem;
    } else {
      // Coerce right operand
      right.gen().load(right.typ);
      item = CodeItem.stackItem;
      // A shift count is coerced to typecode 0 only when its type tag is 7; other counts are left
      // as loaded.
      if (opcode == string_add) {
        appendConversion(right.typ);
      } else if (tag == SL ||
                 tag == SR ||
                 tag == LSR){
        /* Coerce the right side of a shift. */
        if (right.typ.tag == 7) item.coerce(right.typ, rtag, 0);
      } else {
        item.coerce(right.typ, rtag, tag1);
      }
    }
    if (opcode == string_add) {
      // Call the concatenation method.
      if (!Proj.cur.switches.evalExpr)
        item.memberItem(0, Proj.cur.concatMethod()).invoke();
      return CodeItem.stackItem;
    } else switch (tag) {
      case EQ:     // ==
      case NE:     // !=
      case LT:     // <
      case GT:     // >
      case LE:     // <=
      case GE:     // >=
        // Typecodes 1, 2 and 3 first emit a compare that leaves an int, then the conditional
        // opcode tests that int; other typecodes compare directly with the conditional opcode.
        switch (tag1) {
          case 1:
            CodeGen.emit(lcmp);
            break;
          case 2:
            // For < and <= the g variant is used, and the l variant otherwise, so a NaN operand
            // yields the value that makes the following test fail.
            if (tag != LT && tag != LE)
              CodeGen.emit(fcmpl);
            else
              CodeGen.emit(fcmpg);
            break;
          case 3:
            if (tag != LT && tag != LE)
              CodeGen.emit(dcmpl);
            else
              CodeGen.emit(dcmpg);
            break;
          default:
            break;
        }
        // Only the low byte of the opcode is kept for the conditional jump.
        return CondJump.of(opcode & 0xff);
      default:;
    }
    // Arithmetic, bitwise and shift operators emit their opcode directly and leave the result on
    // the stack.
    CodeGen.emit(opcode);
    return CodeItem.stackItem;

  }

  /*--- attr() --------------------------------------------------------*/
  Typ attr (Env env, int kind, Typ pt) {
    if (Attr.accepts(pos, 20, kind)) {
      // Operands are attributed with no expected type, so their own types drive operator
      // resolution instead of pt.
      Typ ltp = Attr.valueType(pos, env, left.attr(env, 20, Predef.anyTyp));
      Typ rtp = Attr.valueType(pos, env, right.attr(env, 20, Predef.anyTyp));
      Typ[] rightTpSeq = { ltp, rtp };
      // Overload resolution uses the operator's symbol and both operand types; a result whose type
      // tag is not 14 means resolution failed, and the node gets the error type.
      operatorObj = Attr.resolveOperator(
                      pos, operatorNames[tag - OR], env, 8, rightTpSeq);
      if (operatorObj.typ.tag == 14) {
        Typ restp = ((FunTyp)operatorObj.typ).restyp;
        int opcode = ((OperatorObj)operatorObj).opcode;
        /* Check for division by zero */
        if ((opcode == idiv || opcode == irem ||
             opcode == ldiv || opcode == lrem) &&
            rtp.isConstant() &&
            ((ConstTyp)rtp).longValue() == 0)
        {
          /* Do not fold a division by a constant zero. */
        } else if (ltp.isConstant() && rtp.isConstant()) {
          // Both operands are constants, so the result may fold, for example 2*3 gives a constant
          // 6. Integer division or remainder by a constant zero is excluded above, so it is never
          // folded.
          restp = ConstFold.fold(pos,
                    (ConstTyp)ltp, (ConstTyp)rtp, ((OperatorObj)operatorObj).opcode, restp);
          if (restp.isConstant()) {
            // Once folded, the operand types are cleared; gen then returns the constant and never
            // visits the operands.
            left.typ = null;
            right.typ = null;
          }
          // The constant types are replaced by the plain type with the same tag, so the
          // comparability check below sees ordinary types.
          ltp = Proj.cur.typOfTag[ltp.tag];
          rtp = Proj.cur.typOfTag[rtp.tag];
        }
        // A reference equality test is rejected only when neither type is comparable to the other
        // in either direction.
        if ((opcode == if_acmpeq || opcode == if_acmpne) &&
            !Attr.comparable(ltp, rtp) &&
            !Attr.comparable(rtp, ltp))
        {
          Report.error(pos, CompilerErrors.cannotCompare, ltp, rtp);
        }
        // The operator's result type, folded or not, is checked against the expected type pt.
        typ = Attr.check(pos, restp, pt);
      } else {
        typ = Predef.errTyp;
      }
    } else {
      typ = Predef.errTyp;
    }
    return typ;
  }
}
