package com.borland.compiler.frontend;

import com.borland.compiler.storage.ByteArrayStore;
import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.Code;
import com.borland.compiler.symtab.FunObj;
import com.borland.compiler.symtab.FunTyp;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.Pool;
import com.borland.compiler.symtab.Predef;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Scope;
import com.borland.compiler.symtab.Typ;
import com.borland.compiler.storage.Position;

import java.io.IOException;

/**
 * Compiles an expression typed in the debugger into a class whose static method
 * evaluate(Object, IEvaluatorContext) computes it through the evaluator context in local 1 and
 * returns the value as a context.
 */
class ExpressionCompiler implements Constants {

    static final Name evaluateName = Name.fromString("evaluate");

    /** The environment of the class of unit around the given line, or null. */
    static Env environment(AST unit, Object context, int line) {
        if (!(unit instanceof TopLevel)) return null;
        TopLevel t = (TopLevel)unit;
        Env result = null;
        // Every top-level class spanning the line replaces the result, so the last one in the unit
        // wins. A body whose endpos is 0 is taken to reach the given line.
        for (int i = 0; i < t.defs.length; i++) {
            if (t.defs[i].tag != CLASSDEF) continue;
            ClassDef cd = (ClassDef)t.defs[i];
            if (Position.line(cd.pos) <= line &&
                (cd.body.endpos == 0 || Position.line(cd.body.endpos) >= line))
                result = cd.localEnv;
        }
        return result;
    }

    /** The class file of class className in package pck that evaluates tree in env. */
    static byte[] compile(String className, String pck, AST tree, Env env) throws IOException {
        // A null tree or environment yields no class file.
        if (tree == null || env == null) return null;
        Typ t = tree.attr(env, Attr.VAL, Predef.anyTyp);
        // A null or empty package name puts the class in the root package; any other name is
        // loaded as a package.
        ClassObj pkg = (pck == null || pck.length() == 0)
            ? Proj.cur.rootPackage : Proj.cur.classfile.loadPackage(Name.fromString(pck));
        ClassObj c = ClassObj.newClass(1, Name.fromString(className), pkg);
        c.locals = new Scope(null, c);
        c.superclass = Proj.cur.objectClass;
        c.pool = new Pool();
        Typ ctxTyp = Proj.cur.ievaluatorContextClass().typ;
        // The method has modifier bits 1 and 8, with an Object parameter and the context type as
        // both the second parameter and the result.
        FunObj m = new FunObj(1 | 8, evaluateName,
                              FunTyp.make(new Typ[]{Proj.cur.objectTyp, ctxTyp}, ctxTyp, null), c);
        Code code = new Code(m, false, false);
        // Two local slots: the Object argument in 0 and the context in 1, which loads of locals
        // and boxing read.
        CodeGen.begin(code, c.pool, 2);
        // With a result of tag 12 the expression is only evaluated for its effect, and the method
        // returns null.
        if (t.tag == 12) {
            tree.genLoad();
            CodeGen.emitop(aconst_null);
        } else if (Gen.needsWrap(t)) {
            // The context in local 1 is loaded before the value so that the box call takes both.
            Emitter.obtain(tree.pos, 1).load(Proj.cur.objectTyp);
            tree.gen().load(t);
            Obj box = Gen.boxingMethod(t, tree.pos);
            CodeItem.stackItem.memberItem(tree.pos, box).invoke();
        } else {
            tree.gen().load(t);
        }
        CodeGen.emitop(areturn);
        m.code = code;
        c.locals.enter(m);
        // The class file is written to memory under className.class and its bytes are returned.
        ByteArrayStore store = new ByteArrayStore(null, className + ".class");
        Proj.cur.classfile.writeClass(c, 1, store);
        return store.read();
    }
}
