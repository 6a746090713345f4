package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Typ;

/**
 * A local variable of the debugged program, as an evaluated expression sees it: it is fetched
 * from the evaluator context in local 1 by name, and assigned through the context it gives.
 */
class FormTagToken extends Emitter {

    static final Name getLocalName = Name.fromString("getLocal");
    static final Name setObjectValueName = Name.fromString("setObjectValue");

    Name name;

    static FormTagToken forName(int position, Name name) {
        FormTagToken t = new FormTagToken();
        t.position = position;
        // Slot 1 is the evaluator context; load reads it, not a register of the variable.
        t.index = 1;
        t.name = name;
        return t;
    }

    void load(Typ type) {
        Emitter.obtain(position, 1).load(Proj.cur.objectTyp);
        Gen.pushName(name);
        Invocations.of(CodeGen.pool, Gen.contextMethod(getLocalName)).invoke();
    }

    void store(Typ type) {
        // the new value is boxed on the stack: context.getLocal(name).setObjectValue(value)
        load(type);
        // After load the stack is (value, local); swap makes the local the receiver and the value
        // the argument of setObjectValue.
        CodeGen.emitop(swap);
        Invocations.of(CodeGen.pool, Gen.contextMethod(setObjectValueName)).invoke();
    }
}
