/*
 * Types and generates unary plus, minus, logical not, bitwise complement, and prefix and postfix
 * increment and decrement. attr resolves the operator object by its name in opNames and folds
 * constant operands; gen loads the operand and applies that operator's opcode, and for increments
 * and decrements also writes the result back.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.CompilerError;
import com.borland.compiler.symtab.ConstTyp;
import com.borland.compiler.symtab.FunTyp;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.OperatorObj;
import com.borland.compiler.symtab.Predef;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Typ;

public class Unop extends AST {
	public AST operand;
	Obj op;
	/**
	 * Both increment entries, and both decrement entries, share one name, so prefix and postfix
	 * forms resolve to the same operator.
	 */
	static Name[] opNames = new Name[8];

	// operator names, indexed by tag - POS
	static {
		opNames[0] = Name.fromString("+");
		opNames[1] = Name.fromString("-");
		opNames[2] = Name.fromString("!");
		opNames[3] = Name.fromString("~");
		opNames[4] = Name.fromString("++");
		opNames[5] = Name.fromString("--");
		opNames[6] = Name.fromString("++");
		opNames[7] = Name.fromString("--");
	}

	CodeItem gen() {
		if (typ.isConstant())
			return ConstItem.obtain(typ.constValue());
		CodeItem item = operand.gen();
		int opcode = ((OperatorObj) op).opcode;
		// Tags POS to POSTDEC match opNames at tag - POS; PREINC and PREDEC are prefix, POSTINC and
		// POSTDEC postfix.
		switch (tag) {
		case POS:
			item.load(operand.typ);
			return CodeItem.stackItem;
		case NEG:
			item.load(operand.typ);
			CodeGen.emitop(opcode);
			return CodeItem.stackItem;
		case NOT:
			// Logical not loads nothing: it inverts the operand's condition jumps.
			return item.toCond().negate();
		case COMPL:
			item.load(operand.typ);
			// COMPL is done as operand XOR minus one, pushed in the operand's own type code.
			CodeGen.pushMinusOne(CodeGen.typecode(operand.typ));
			CodeGen.emitop(opcode);
			return CodeItem.stackItem;
		case PREINC:
		case PREDEC:
			// For an item of kind 5 with operand tag 6 the variable is changed in place and the
			// item itself is returned, so the new value is read from the variable.
			if (item.kind == 5 && operand.typ.tag == 6) {
				((Emitter) item).emitIinc(tag == PREINC ? 1 : -1);
				return item;
			}
			item.duplicateWide(operand.typ);
			item.load(operand.typ);
			CodeGen.emitop(CodeGen.oneOpcode(CodeGen.typecode(operand.typ)));
			CodeGen.emitop(opcode);
			// Operands with a type tag below 6 are computed as int and narrowed back before the
			// store.
			if (operand.typ.tag < 6)
				CodeItem.stackItem.coerce(Proj.cur.intTyp,
				    operand.typ);
			return Coercer.obtain(item);
		case POSTINC:
		case POSTDEC:
			// The old value is loaded before the in-place change, so it is what stays on the
			// stack.
			if (item.kind == 5 && operand.typ.tag == 6) {
				item.load(operand.typ);
				((Emitter) item).emitIinc(tag == POSTINC ? 1
				    : -1);
			} else {
				item.duplicateWide(operand.typ);
				item.load(operand.typ);
				// The old value is duplicated before one is added, so the updated copy is stored
				// and the other copy remains as the result.
				item.duplicate(operand.typ,
				    CodeGen.width(operand.typ));
				CodeGen.emitop(CodeGen.oneOpcode(CodeGen.typecode(operand.typ)));
				CodeGen.emitop(opcode);
				if (operand.typ.tag < 6)
					CodeItem.stackItem.coerce(Proj.cur.intTyp,
					    operand.typ);
				item.store(operand.typ);
			}
			return CodeItem.stackItem;
		default:
			throw new CompilerError("gen");
		}
	}

	Typ attr(Env env, int pval, Typ tval) {
		if (Attr.checkKind(pos,20,pval)) {
			// Increment and decrement tags, PREINC and above, attribute the operand with kind 4
			// instead of 20.
			Typ etyp = operand.attr(env, (tag >= PREINC ? 4
					: 20), Predef.anyTyp);
			Typ[] argtypes = new Typ[1];
			argtypes[0] = etyp;
			op = Attr.resolveOperator(pos, opNames[tag - POS],
					    env, 8, argtypes);
			if (op.typ.tag == 14) {
				Typ restyp = ((FunTyp) op.typ).restyp;
				if (etyp.isConstant())
					restyp = ConstFold
							.unary(pos, (ConstTyp) etyp,
							    ((OperatorObj) op)
									.opcode,
							    restyp);
				typ = Attr.checkResult(pos, restyp, tval);
			} else
				typ = Predef.errTyp;
		} else
			typ = Predef.errTyp;
		return typ;
	}

	Unop(int pos, int tag, AST operand) {
		super(pos,tag);
		this.operand = operand;
	}

	void print(int indent) {
		int prec = tag >= POSTINC ? 11 : 10;
		Printer.open(indent,prec);
		if (tag < POSTINC)
			System.out.print(opNames[tag - POS] + " ");
		operand.print(prec);
		if (tag >= POSTINC)
			System.out.print(" " + opNames[tag - POS]);
		Printer.close(indent,prec);
	}

}
