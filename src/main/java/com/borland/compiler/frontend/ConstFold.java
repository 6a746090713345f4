package com.borland.compiler.frontend;

import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.ConstTyp;
import com.borland.compiler.symtab.DoubleConst;
import com.borland.compiler.symtab.FloatConst;
import com.borland.compiler.symtab.IntConst;
import com.borland.compiler.symtab.LongConst;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.StringConst;
import com.borland.compiler.symtab.Typ;

/**
 * Folding of operators applied to constants, by the opcode of the operator. The result is the
 * constant of the result type, or the result type itself when the operation cannot be folded.
 */
strictfp class ConstFold implements Constants {

    /** Fold a binary operator. */
    static Typ fold(int pos, ConstTyp l, ConstTyp r, int opcode, Typ restype) {
        try {
            // The concatenation of two constants is itself a string constant.
            if (opcode == string_add)
                return StringConst.make(11, l.stringRepr() + r.stringRepr());
            if (opcode > 0xff) {
                // comparison of long, float or double: compare instruction above bit 9
                int cmpop = opcode >> 9;
                int branch = opcode & 0xff;
                int c;
                switch (cmpop) {
                case lcmp:
                    c = l.longValue() < r.longValue() ? -1 : l.longValue() > r.longValue() ? 1 : 0;
                    break;
                case fcmpl: case fcmpg: {
                    float a = l.floatValue(), b = r.floatValue();
                    // Against NaN, fcmpl gives -1 and fcmpg gives 1, as the VM does, so the
                    // comparison folds to false either way.
                    c = a < b ? -1 : a > b ? 1 : a == b ? 0 : (cmpop == fcmpl ? -1 : 1);
                    break;
                }
                default: {
                    double a = l.doubleValue(), b = r.doubleValue();
                    c = a < b ? -1 : a > b ? 1 : a == b ? 0 : (cmpop == dcmpl ? -1 : 1);
                }
                }
                // The branch compares c with 0, just as it does after the compare instruction at
                // run time.
                return bool(branchTaken(branch, c, 0));
            }
            switch (opcode) {
            // Int arithmetic wraps silently. Division or remainder by zero throws, and that is
            // reported below.
            case iadd: return IntConst.make(restype.tag, l.intValue() + r.intValue());
            case isub: return IntConst.make(restype.tag, l.intValue() - r.intValue());
            case imul: return IntConst.make(restype.tag, l.intValue() * r.intValue());
            case idiv: return IntConst.make(restype.tag, l.intValue() / r.intValue());
            case irem: return IntConst.make(restype.tag, l.intValue() % r.intValue());
            case iand: return IntConst.make(restype.tag, l.intValue() & r.intValue());
            case ior: return IntConst.make(restype.tag, l.intValue() | r.intValue());
            case ixor: return IntConst.make(restype.tag, l.intValue() ^ r.intValue());
            // Java masks int shift counts to 5 bits and long shift counts to 6 bits, as the VM
            // does.
            case ishl: return IntConst.make(restype.tag, l.intValue() << r.intValue());
            case ishr: return IntConst.make(restype.tag, l.intValue() >> r.intValue());
            case iushr: return IntConst.make(restype.tag, l.intValue() >>> r.intValue());
            case ladd: return LongConst.make(7, l.longValue() + r.longValue());
            case lsub: return LongConst.make(7, l.longValue() - r.longValue());
            case lmul: return LongConst.make(7, l.longValue() * r.longValue());
            case ldiv: return LongConst.make(7, l.longValue() / r.longValue());
            case lrem: return LongConst.make(7, l.longValue() % r.longValue());
            case land: return LongConst.make(7, l.longValue() & r.longValue());
            case lor: return LongConst.make(7, l.longValue() | r.longValue());
            case lxor: return LongConst.make(7, l.longValue() ^ r.longValue());
            case lshl: return LongConst.make(7, l.longValue() << r.intValue());
            case lshr: return LongConst.make(7, l.longValue() >> r.intValue());
            case lushr: return LongConst.make(7, l.longValue() >>> r.intValue());
            // Float division by zero gives infinity or NaN, not an exception. Under strictfp the
            // folded results match IEEE arithmetic.
            case fadd: return FloatConst.make(8, l.floatValue() + r.floatValue());
            case fsub: return FloatConst.make(8, l.floatValue() - r.floatValue());
            case fmul: return FloatConst.make(8, l.floatValue() * r.floatValue());
            case fdiv: return FloatConst.make(8, l.floatValue() / r.floatValue());
            case frem: return FloatConst.make(8, l.floatValue() % r.floatValue());
            case dadd: return DoubleConst.make(9, l.doubleValue() + r.doubleValue());
            case dsub: return DoubleConst.make(9, l.doubleValue() - r.doubleValue());
            case dmul: return DoubleConst.make(9, l.doubleValue() * r.doubleValue());
            case ddiv: return DoubleConst.make(9, l.doubleValue() / r.doubleValue());
            case drem: return DoubleConst.make(9, l.doubleValue() % r.doubleValue());
            case if_icmpeq: case if_icmpne: case if_icmplt:
            case if_icmpge: case if_icmpgt: case if_icmple:
                // Subtracting the gap maps if_icmpeq..if_icmple onto ifeq..ifle in the same order,
                // so if_icmplt becomes iflt.
                return bool(branchTaken(opcode - (if_icmpeq - ifeq), l.intValue(), r.intValue()));
            default:
                return restype;
            }
        } catch (ArithmeticException e) {
            // Only int or long division or remainder by zero lands here. The operation is left
            // unfolded and reported.
            Report.error(pos, CompilerErrors.constFoldError);
            return restype;
        }
    }

    /** Does the int branch (ifeq..ifle) jump for a compared to b? */
    static boolean branchTaken(int branch, int a, int b) {
        switch (branch) {
        case ifeq: return a == b;
        case ifne: return a != b;
        case iflt: return a < b;
        case ifge: return a >= b;
        case ifgt: return a > b;
        case ifle: return a <= b;
        default: return false;
        }
    }

    static ConstTyp bool(boolean b) {
        // Boolean constants are ints 1 and 0 with tag 10.
        return IntConst.make(10, b ? 1 : 0);
    }

    /** Fold a unary operator. */
    static Typ unary(int pos, ConstTyp c, int opcode, Typ restype) {
        switch (opcode) {
        case 0:
            // unary plus, and the boolean not
            if (c.tag == 10) return bool(c.intValue() == 0);
            // Unary plus only converts the constant to the result type.
            return c.constValue(restype.tag);
        case ineg: return IntConst.make(restype.tag, -c.intValue());
        case lneg: return LongConst.make(7, -c.longValue());
        case fneg: return FloatConst.make(8, -c.floatValue());
        case dneg: return DoubleConst.make(9, -c.doubleValue());
        // With one operand, ixor stands for the bitwise complement.
        case ixor: return IntConst.make(restype.tag, ~c.intValue());
        case lxor: return LongConst.make(7, ~c.longValue());
        default: return restype;
        }
    }

    /** Fold a cast of constant type etyp to type ctyp. */
    static Typ cast(Typ etyp, Typ ctyp) {
        // A string constant stays a constant only when cast to String.
        if (etyp instanceof StringConst)
            return ctyp == Proj.cur.stringTyp ? etyp : ctyp;
        // For target tags 2 to 10, except 3, the constant is converted. Any other cast keeps only
        // the target type.
        if (ctyp.tag >= 2 && ctyp.tag <= 10 && ctyp.tag != 3)
            return ((ConstTyp)etyp).constValue(ctyp.tag);
        return ctyp;
    }
}
