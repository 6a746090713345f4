package com.borland.compiler.frontend;

import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.FunTyp;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.Predef;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.ScopeEntry;
import com.borland.compiler.symtab.StringConst;
import com.borland.compiler.symtab.Typ;

/**
 * Code generation for evaluated expressions (evalExpr): objects of the debugged program are
 * IEvaluatorContext values, held in local 1 for the context of the expression, and everything
 * that is not a local computation is a call of an IEvaluatorContext method.
 */
class Gen implements Constants {

    static final Name newArrayMethodName = Name.fromString("newAggregate");
    static final Name newArrayHelper = Name.fromString("newArray");
    static final Name pending = Name.fromString("newInstance");
    static final Name boxName = Name.fromString("box");
    static final Name equalToName = Name.fromString("equalTo");
    static final Name castToName = Name.fromString("castTo");
    static final Name instanceOfName = Name.fromString("instanceOf");
    static final Name arrayLengthName = Name.fromString("getArrayLength");
    static final Name enclosingThisName = Name.fromString("getEnclosingThis");

    /** The kind of symbolFor for the comparison of two objects. */
    static final int objectKind = 1;

    /** The method name of IEvaluatorContext with the given argument types, or errObj. */
    static Obj contextMethod(Name name, Typ[] argtypes) {
        ClassObj c = Proj.cur.ievaluatorContextClass();
        c.complete();
        // With null argtypes the first method of the name is taken. Otherwise each parameter must
        // be the same type, or the same tag other than 11 or 13. With no match the result is
        // errObj.
        for (ScopeEntry e = c.locals.lookup(name); e.scope != null; e = e.next()) {
            if (e.obj.kind != 8) continue;
            Typ[] params = ((FunTyp)e.obj.typ).argtyps;
            if (argtypes == null) return e.obj;
            if (params.length != argtypes.length) continue;
            boolean ok = true;
            for (int i = 0; i < params.length; i++)
                if (params[i] != argtypes[i] &&
                    !(params[i].tag == argtypes[i].tag && params[i].tag != 11 && params[i].tag != 13))
                    ok = false;
            if (ok) return e.obj;
        }
        return Predef.errObj;
    }

    static Obj contextMethod(Name name) {
        return contextMethod(name, null);
    }

    static Obj helperMethod(Name name) {
        return contextMethod(name);
    }

    static Obj internRef(Name name) {
        return contextMethod(name);
    }

    /** The box method for values of type t. */
    static Obj symbolFor(Typ t, int pos) {
        // Tags up to 10 box through their own type; all others box as Object.
        Typ arg = (t.tag <= 10) ? Proj.cur.typOfTag[t.tag] : Proj.cur.objectTyp;
        return contextMethod(boxName, new Typ[]{arg});
    }

    static Obj symbolFor(int kind) {
        // The kind is not used: every comparison calls equalTo.
        return contextMethod(equalToName);
    }

    static Obj boxingMethod(Typ t, int pos) {
        return symbolFor(t, pos);
    }

    static Obj wrapMethod(Typ t, int pos) {
        return symbolFor(t, pos);
    }

    /** Must a value of type t be boxed into a context? Primitive values and strings must. */
    static boolean needsWrap(Typ t) {
        // Tags up to 10, the string type and tag 15.
        return t.tag <= 10 || t == Proj.cur.stringTyp || t.tag == 15;
    }

    /** Are values of type t values of the evaluator itself (not contexts)? */
    static boolean isLoadable(Typ t) {
        return t.tag <= 10;
    }

    /** Push a name (a class name or a signature) as a string. */
    static void pushName(Name n) {
        // The name's text is pushed as a string constant of tag 11.
        ConstItem.obtain(StringConst.make(11, n.toString())).load(Proj.cur.stringTyp);
    }

    static void pushSig(Name sig) {
        pushName(sig);
    }

    static void addName(Name n) {
        pushName(n);
    }

    static void evalCast(int pos, CodeItem item, Name flatname) {
        // The value is already on the stack; castTo takes it and the flat name pushed here.
        pushName(flatname);
        Invocations.of(CodeGen.pool, contextMethod(castToName)).invoke();
    }

    static void evalInstanceof(int pos, CodeItem item, Name flatname) {
        pushName(flatname);
        Invocations.of(CodeGen.pool, contextMethod(instanceOfName)).invoke();
    }

    static void arrayLength(int pos, CodeItem item) {
        Invocations.of(CodeGen.pool, contextMethod(arrayLengthName)).invoke();
    }

    /** Push the enclosing instance of class flatname of the context in local ctx. */
    static void emitOuterRef(int pos, Emitter ctx, Name flatname) {
        // The context is loaded before the name, so getEnclosingThis takes (context, name).
        ctx.load(Proj.cur.objectTyp);
        pushName(flatname);
        Invocations.of(CodeGen.pool, contextMethod(enclosingThisName)).invoke();
    }
}
