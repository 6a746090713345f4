package com.borland.compiler.frontend;

import com.borland.compiler.symtab.ConstTyp;
import com.borland.compiler.symtab.DoubleConst;
import com.borland.compiler.symtab.FloatConst;
import com.borland.compiler.symtab.IntConst;
import com.borland.compiler.symtab.LongConst;
import com.borland.compiler.symtab.StringConst;
import com.borland.compiler.symtab.Typ;

/**
 * A constant value, loaded with the shortest instruction that pushes it.
 */
class ConstItem extends CodeItem {

    ConstTyp value;

    ConstItem(ConstTyp value) {
        super(6);
        this.value = value;
    }

    static ConstItem obtain(ConstTyp value) {
        return new ConstItem(value);
    }

    /** Push the int constant n. */
    static void pushInt(int n) {
        // iconst_m1..iconst_5 are consecutive, so n = -1 gives iconst_m1. bipush takes a signed
        // byte and sipush a signed 16-bit value. For example, 200 uses sipush and 40000 uses ldc.
        if (-1 <= n && n <= 5) CodeGen.emitop(iconst_0 + n);
        else if (Byte.MIN_VALUE <= n && n <= Byte.MAX_VALUE) CodeGen.emitop1(bipush, n);
        else if (Short.MIN_VALUE <= n && n <= Short.MAX_VALUE) CodeGen.emitop2(sipush, n);
        else ldc(IntConst.make(6, n));
    }

    private static void ldc(ConstTyp c) {
        int index = CodeGen.pool.putHashed(c);
        // long and double always use ldc2_w. ldc has a one-byte index, so an index above 255 needs
        // ldc_w.
        if (c instanceof LongConst || c instanceof DoubleConst) CodeGen.emitop2(ldc2_w, index);
        else if (index <= 255) CodeGen.emitop1(ldc, index);
        else CodeGen.emitop2(ldc_w, index);
    }

    void load(Typ type) {
        if (value instanceof StringConst) {
            ldc(value);
        } else if (value instanceof LongConst) {
            long n = value.longValue();
            if (n == 0L || n == 1L) CodeGen.emitop(lconst_0 + (int)n);
            else ldc(value);
        } else if (value instanceof FloatConst) {
            float f = value.floatValue();
            // -0.0f equals 0.0f but 1/-0.0f is negative, so negative zero goes through the pool.
            // (int)f selects fconst_0, fconst_1 or fconst_2.
            if ((f == 0.0f && 1.0f / f > 0) || f == 1.0f || f == 2.0f) CodeGen.emitop(fconst_0 + (int)f);
            else ldc(value);
        } else if (value instanceof DoubleConst) {
            double d = value.doubleValue();
            // As for float, negative zero takes ldc2_w. Only dconst_0 and dconst_1 exist.
            if ((d == 0.0 && 1.0 / d > 0) || d == 1.0) CodeGen.emitop(dconst_0 + (int)d);
            else ldc(value);
        } else {
            // int, the narrower integer types and booleans.
            pushInt(value.intValue());
        }
    }

    /**
     * A constant has no side effects, so nothing is emitted.
     */
    void pop(Typ type) {
    }

    CondJump toCond() {
        // A nonzero constant jumps unconditionally; zero never jumps.
        return CondJump.of(value.intValue() != 0 ? goto_ : dontgoto);
    }

    CodeItem coerce(Typ from, Typ to) {
        // a constant is converted at compile time
        if (to.tag >= 2 && to.tag <= 10 && to.tag != 3 && value.tag != to.tag && !(value instanceof StringConst))
            return new ConstItem(value.constValue(to.tag));
        // No instruction is emitted for a constant that is kept as it is.
        return this;
    }
}
