package com.borland.compiler.frontend;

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
import com.borland.compiler.symtab.Typ;

/** This is the ast node for an assignop
 */
public class Assignop extends AST {
  /** The left operand tree
   */
  public AST left;
  
  /** The right operand tree
   */
  public AST right;

  /** The operator
   */
  Obj operator;

  /** Print parsetree
   */
  void print(int level) {
    Printer.openParens(level, -3);
    left.print(-2);
    // ASSIGN is plain assignment, which is why index 0 is the empty string. ABITOR to AMOD map in
    // order to the compound operators in opNames.
    System.out.print(" " + opNames[tag-ASSIGN] + "= ");
    right.print(-2);
    Printer.closeParens(level, -3);
  }

  static Name[] opNames = new Name[12];
  static {
    opNames[0] = Name.fromString("");
    opNames[1] = Name.fromString("|");
    opNames[2] = Name.fromString("^");
    opNames[3] = Name.fromString("&");
    opNames[4] = Name.fromString("<<");
    opNames[5] = Name.fromString(">>");
    opNames[6] = Name.fromString(">>>");
    opNames[7] = Name.fromString("+");
    opNames[8] = Name.fromString("-");
    opNames[9] = Name.fromString("*");
    opNames[10] = Name.fromString("/");
    opNames[11] = Name.fromString("%");
  }

//------------------------------------------------------------------------------
//	B Y T E C O D E   S E C T I O N
//------------------------------------------------------------------------------

  CodeItem gen() {
    CodeItem od;
    // String += (tag APLUS, opcode 256) builds new StringBuffer(left).append(right), unless the
    // project concat method has kind 8.
    if (tag == APLUS && ((OperatorObj)operator).opcode == string_add &&
        Proj.cur.concatMethod().kind != 8)
    {
        ClassObj sbc = (ClassObj)Proj.cur.stringBufferClass();
        CodeGen.emitop2(new_, CodeGen.classRef(sbc.typ));
        CodeGen.emitop(dup);
        od = genLeft();
        // Opcode 91 copies the new buffer under the target's address words, so that the later
        // store finds them in the right order.
        CodeGen.emitop(dup_x2);
        od.load(left.typ);
        Binop.appendConversion(left.typ);
        CodeItem.stackItem.memberItem(0,
            Attr.findIn(sbc, Basic.initS, Proj.cur.stringTyp)).invoke();
        Binop.appendOperand(right, sbc);
        Binop.appendConversion(sbc.typ);
        CodeItem.stackItem.coerce(((FunTyp)operator.typ).restyp, left.typ);
    } else {
        od = genLeft();
	if (tag == ASSIGN) {
	    right.gen().coerce(right.typ, left.typ).load(left.typ);
	} else {
	    // When a constant int += or -= is applied to a local variable (kind 5), it is emitted as a
	    // single increment. This is only done if the signed amount fits in a byte, for example
	    // -128..127. Other amounts use the general path.
	    if ((tag == APLUS || tag == AMINUS) &&
		od.kind == 5 &&
		left.typ.tag == 6 &&
		right.typ.tag <= 6 &&
		right.typ.isConstant())
	    {
		int incr = ((ConstTyp)right.typ).intValue();
		if (tag == AMINUS) incr = -incr;
		if (Byte.MIN_VALUE <= incr && incr <= Byte.MAX_VALUE) {
		    ((Emitter)od).emitIinc(incr);
		    return od;
		}
	    }
	    // The target's address is duplicated so that it can be read for the operation and then
	    // written back.
	    od.duplicateWide(left.typ);
	    Binop.genBinary(pos,
                tag - ABITOR + BITOR,
                ((OperatorObj)operator).opcode,
                left, right,
                od);
	    CodeItem.stackItem.coerce(((FunTyp)operator.typ).restyp, left.typ);
        }
    }
    // The result of the assignment is the assigned value, as computed by assignResult.
    return Coercer.obtain(od);
  }

  CodeItem genLeft() {
    // IDENT trees need an assignment-specific target, not a value load.
    if (left.tag == IDENT)
      return ((Ident) left).genAssignTarget();
    else
      return left.gen();
  }

//------------------------------------------------------------------------------
//	A T T R I B U T I O N   S E C T I O N
//------------------------------------------------------------------------------

  Typ attr(Env env, int pt, Typ site) {
    if (Attr.checkKind(pos, 20, pt)) {
      Typ lftyp = left.attr(env, Attr.VAR, Predef.anyTyp);
      if (tag == ASSIGN) {
        right.attr(env, 20, lftyp);
      } else {
        Typ rttyp = right.attr(env, 20, Predef.anyTyp);

        // Infer operator from tree tag
        Typ[] argtypes = {lftyp, rttyp};
        operator = Attr.resolveOperator(pos, opNames[tag-ASSIGN], env, 8, argtypes);
        if (operator != Predef.errObj) {
          Typ restype;
          // A void right operand forces a void result type, so the assignability check reports the
          // mismatch.
          if (rttyp.tag != 12)
            restype = ((FunTyp)operator.typ).restyp;
          else restype = Proj.cur.voidTyp;
          if (operator.typ.tag == 14 &&
              !Attr.isAssignable(restype, lftyp)) {
            Attr.checkTyp(right.pos, restype, lftyp);
          }
          // String concatenation by += is only allowed when the left side is exactly the String
          // type.
          if (tag == APLUS && ((OperatorObj)operator).opcode == string_add &&
              left.typ != Proj.cur.stringTyp)
          {
              Report.error(pos, CompilerErrors.illegalLeftHandSideType);
          }
        }
      }
      typ = Attr.checkTyp(pos, lftyp, site);
    } else {
      typ = Predef.errTyp;
    } return typ;
  }

  /** Constructor
   */
  Assignop(int pos, int tag, AST left, AST right) {
    super(pos, tag);
    this.left = left;
    this.right = right;
  }

  Assignop(int pos, int tag, AST left, AST right, Typ typ) {
      super(pos, tag);
      this.left = left;
      this.right = right;
      this.typ = typ;
  }
}
