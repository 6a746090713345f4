package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.Pool;

/**
 * A call of a method whose receiver (if any) and arguments are already on the stack.
 */
class Invocations {

    static CodeItem of(Pool pool, Obj m) {
        // Bit 8 is the static modifier, so such a method takes no receiver. Every other method is
        // called as a member.
        if ((m.modifiers & 8) != 0)
            return new CodeItem.StaticItem(m);
        return new CodeItem.MemberItem(m, false);
    }
}
