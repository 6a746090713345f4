package com.borland.compiler.frontend;

import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.Typ;

/**
 * Inner classes that need an instance of their enclosing class (modifier bit 0x4000000) get it
 * as an extra first constructor argument.
 */
class LambdaSupport {

    /** Does c need its enclosing instance? */
    static boolean isEnclosingLambda(ClassObj c) {
        return (c.modifiers & 0x4000000) != 0;
    }

    /** t followed by ts. */
    static Typ[] prependType(Typ t, Typ[] ts) {
        // The result is always one longer than ts, and ts itself is left as it was. An empty ts
        // gives just {t}.
        Typ[] res = new Typ[ts.length + 1];
        res[0] = t;
        System.arraycopy(ts, 0, res, 1, ts.length);
        return res;
    }

    /** The argument types of a call with the enclosing instance of type outer added. */
    static Typ[] adjustArgs(Typ outer, Typ[] ts) {
        // The enclosing instance goes first, which is the slot adjustArgTyps strips again.
        return prependType(outer, ts);
    }

    /** The parameter types of a constructor without its enclosing instance. */
    static Typ[] adjustArgTyps(Typ[] ts) {
        // An empty array is returned as is, because it has no first entry to drop. Otherwise the
        // first type is removed, so {Outer, int} gives {int}.
        if (ts.length == 0) return ts;
        Typ[] res = new Typ[ts.length - 1];
        System.arraycopy(ts, 1, res, 0, res.length);
        return res;
    }
}
