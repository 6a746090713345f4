package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Basic;
import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.Code;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.FunObj;
import com.borland.compiler.symtab.FunTyp;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Predef;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Typ;
import com.borland.compiler.symtab.TypSet;
import com.borland.compiler.symtab.VarObj;

/**
 * A method or constructor definition (tag FUNDEF), or the catch clause of a try statement
 * (tag CATCH), which is a function of its one exception parameter.
 */
public class FunDef extends Def {

    /** The result type; null for constructors and catch clauses. */
    public AST dcltyp;

    public VarDef[] params;

    public AST[] thrownlist;

    /** The body; null for abstract and native methods. */
    public Block body;

    /** The try statement of a catch clause. */
    Try enclTry;

    /** The call of another constructor that starts a constructor, if any. */
    AST ctorCall;

    /**
     * Every parameter tree must be a VarDef and the body a Block or null, or the casts fail.
     */
    FunDef(int pos, int tag, Name name, int mods, AST dcltyp, ASTS params, ASTS thrownlist, AST body) {
        super(pos, tag, name, mods);
        this.dcltyp = dcltyp;
        AST[] ps = params.shrink();
        this.params = new VarDef[ps.length];
        for (int i = 0; i < ps.length; i++)
            this.params[i] = (VarDef)ps[i];
        this.thrownlist = thrownlist.shrink();
        this.body = (Block)body;
    }

    void print(int prec) {
        System.out.print(Obj_modNames());
        if (dcltyp != null) {
            dcltyp.show();
            System.out.print(" ");
        }
        System.out.print(name == null ? "catch" : name.toString());
        System.out.print("(");
        printList(params);
        System.out.print(")");
        if (body != null) {
            System.out.print(" ");
            body.show();
        } else {
            System.out.print(";");
        }
    }

    private String Obj_modNames() {
        return com.borland.compiler.symtab.Obj.modNames(mods);
    }

    public boolean isConstructor() {
        // Names are compared by reference with Basic.initS.
        return name == Basic.initS;
    }

    /** Is stat the call of another constructor of this or the super class? */
    static boolean isCtorCall(AST stat) {
        // Only an expression statement that applies this(...) or super(...) counts; null and other
        // statements do not.
        if (stat == null || stat.tag != EXEC) return false;
        AST e = ((Exec)stat).expr;
        if (e.tag != APPLY) return false;
        AST fn = ((Apply)e).fn;
        return fn.tag == THIS || fn.tag == SUPER;
    }

    /** Enter the method into its class. */
    void enterFields(Env env) {
        // A catch parameter belongs to its block scope, not to the class, so a catch clause enters
        // nothing.
        if (tag == CATCH) return;
        ClassObj c = (ClassObj)env.scope.owner;
        boolean isInterface = (c.modifiers & 0x200) != 0;
        int allowed = isConstructor() ? 7 : (isInterface ? (1 | 0x400) : 0xDFF);
        int mods1 = Attr.checkMods(pos, mods, allowed, false);
        if (isInterface) mods1 |= 1 | 0x400;
        // A constructor has no dcltyp, so it is not attributed, and its result is void.
        Typ res = isConstructor() ? Proj.cur.voidTyp
            : Attr.checkType(dcltyp.pos, env, dcltyp.attr(env, Attr.TYP, Predef.anyTyp));
        Typ[] argtyps = new Typ[params.length];
        for (int i = 0; i < params.length; i++)
            argtyps[i] = Attr.checkType(params[i].dcltyp.pos, env,
                                        params[i].dcltyp.attr(env, Attr.TYP, Predef.anyTyp));
        // the constructor of an inner class takes the enclosing instance first
        if (isConstructor() && (c.modifiers & 0x4000000) != 0)
            argtyps = LambdaSupport.prependType(c.owner.enclClass().typ, argtyps);
        TypSet thrownSet = null;
        for (int i = 0; i < thrownlist.length; i++) {
            Typ t = thrownlist[i].attr(env, Attr.TYP, Predef.anyTyp);
            // checked to be Throwable in attr, once every class compiled has its supertypes
            if (t.tag == 11)
                thrownSet = TypSet.incl(thrownSet, t);
        }
        FunObj f = new FunObj(mods1, name, FunTyp.make(argtyps, res, thrownSet), c);
        f.pos = pos;
        obj = f;
        // Without 0x400 or 0x100 a body is required; with either, none is allowed. Both errors
        // still let the method be entered.
        if (body == null && (mods1 & (0x400 | 0x100)) == 0)
            Report.error(pos, CompilerErrors.missingBody);
        else if (body != null && (mods1 & (0x400 | 0x100)) != 0)
            Report.error(pos, CompilerErrors.cannotHaveBody);
        // a method of the same signature defined twice
        for (com.borland.compiler.symtab.ScopeEntry e = env.scope.lookup(name); e.scope == env.scope; e = e.next())
            if (e.obj.kind == 8 && Typ.sametypes(((FunTyp)e.obj.typ).argtyps, argtyps)) {
                // The duplicate is reported and not entered, but obj is already set, so the tree
                // still refers to f.
                Report.error(pos, CompilerErrors.alreadyDefined, f, f.location());
                return;
            }
        env.scope.enter(f);
    }

    /** Attribute the body in a new scope that holds the parameters. */
    Typ attr(Env env, int kind, Typ pt) {
        if (tag == CATCH) return attrCatch(env, pt);
        // Enters the method first if enterFields has not run for it.
        if (obj == null) enterFields(env);
        FunObj f = (FunObj)obj;
        Attr.checkOverride(pos, f);
        localEnv = new Env(env, this);
        localEnv.enclFunc = this;
        localEnv.enclMeth = this;
        localEnv.isStatic = (f.modifiers & 8) != 0;
        // A copy of the class members, so that parameters shadow fields and leave() drops them
        // again.
        localEnv.scope = env.enclClass.members.duplicate();
        localEnv.scope.owner = f;
        localEnv.typSet = ((FunTyp)f.typ).thrown;
        // One slot, filled by thrown-type collection while the body is attributed.
        localEnv.typSets = new TypSet[]{null};
        for (int i = 0; i < thrownlist.length; i++) {
            Typ t = thrownlist[i].typ;
            // The Throwable check deferred from enterFields.
            if (t != null && t.tag == 11 && !t.subtype(Proj.cur.throwableTyp))
                Report.error(thrownlist[i].pos, CompilerErrors.incompatibleTypes, t, Proj.cur.throwableTyp);
        }
        for (int i = 0; i < params.length; i++)
            params[i].attr(localEnv, Attr.VAL, Predef.anyTyp);
        if (body != null) {
            Typ res = ((FunTyp)f.typ).restyp;
            if (isConstructor()) {
                ClassObj c = (ClassObj)f.owner;
                // An explicit this(...) or super(...) is taken out of the body into ctorCall. It
                // is then attributed in CTOR mode and generated before the initializers in
                // genMethod.
                if (body.stats.length > 0 && isCtorCall(body.stats[0])) {
                    ctorCall = body.stats[0];
                    AST[] rest = new AST[body.stats.length - 1];
                    System.arraycopy(body.stats, 1, rest, 0, rest.length);
                    body.stats = rest;
                } else if (c.superclass != null) {
                    // An implicit super() at the constructor's position is added only for classes
                    // with a superclass.
                    ctorCall = new Exec(pos, new Apply(pos, new Self(pos, SUPER, null), new ASTS()));
                }
                if (ctorCall != null)
                    ctorCall.attr(localEnv, Attr.CTOR, Predef.anyTyp);
            }
            body.attr(localEnv, Attr.VAL, res);
            // A non-tag-12 result whose body may complete normally lacks a return. It is reported
            // at the body end when that is known.
            if (res.tag != 12 && body.alive() == MAYBE)
                Report.error(body.endpos != 0 ? body.endpos : pos, CompilerErrors.missingReturn);
        }
        localEnv.scope.leave();
        typ = Proj.cur.voidTyp;
        return typ;
    }

    /** Attribute a catch clause: its parameter must be a Throwable. */
    Typ attrCatch(Env env, Typ pt) {
        // enclTry stays null unless the catch is directly inside a Try; gen then registers no
        // handler.
        if (env.tree instanceof Try) enclTry = (Try)env.tree;
        localEnv = new Env(env, this);
        localEnv.scope = env.scope.duplicate();
        params[0].attr(localEnv, Attr.VAL, Predef.anyTyp);
        Typ etyp = params[0].obj.typ;
        // An etyp of tag 0 is not checked.
        if (etyp.tag != 0 && !etyp.subtype(Proj.cur.throwableTyp))
            Report.error(params[0].pos, CompilerErrors.incompatibleTypes, etyp, Proj.cur.throwableTyp);
        typ = body.attr(localEnv, Attr.VAL, pt);
        localEnv.scope.leave();
        return typ;
    }

    int alive() {
        // A method definition always counts as possibly completing.
        return tag == CATCH ? body.alive() : MAYBE;
    }

    /** Code that must run before a return leaves the method: nothing for plain methods. */
    void prepareExit() {
    }

    /** Generate a catch clause: the handler of its try statement's range. */
    CodeItem gen() {
        if (tag != CATCH) return CodeItem.dontCareItem;
        CodeGen.newHandlerBlock();
        if (enclTry != null) {
            CodeGen.setHandlerBits(1, enclTry.bodyStartBits, enclTry.catchBits);
            // The handler covers the try range and starts at the current pc, with the catch type
            // as a pool index.
            CodeGen.registerCatch(enclTry.startPc, enclTry.endPc, CodeGen.curPc(),
                                  CodeGen.typeIndex(params[0].obj.typ));
        }
        // mark and reset free the catch parameter's local once the handler body is generated.
        int mark = CodeGen.mark();
        VarObj v = (VarObj)params[0].obj;
        v.adr = CodeGen.newLocal(v.typ);
        CodeGen.addLocalVar(v);
        CodeGen.markDefined(v.adr);
        // The exception is on the stack at handler entry and is stored into the parameter first.
        Emitter.obtain(pos, v.adr).store(v.typ);
        body.genLoad();
        CodeGen.reset(mark);
        return CodeItem.dontCareItem;
    }

    /** Generate the code of this method into its symbol; the instance initializers of the class
     *  are generated into constructors after the call of the super constructor.
     */
    void genMethod(ClassDef cdef) {
        FunObj f = (FunObj)obj;
        // Abstract, native and unentered methods get no code.
        if (body == null || f == null) return;
        Code code = new Code(f, false, Proj.cur.switches.debugInfo);
        CodeGen.begin(code, ((ClassObj)f.owner).pool, 0);
        // Slot order is this, the enclosing instance, the declared parameters and then the
        // captured copies. This matches the prepended and appended argument types of the
        // constructor.
        if ((f.modifiers & 8) == 0) {
            VarObj self = new VarObj(0, TreeMaker.thisName, f.owner.typ, f);
            self.adr = CodeGen.newLocal(self.typ);
            CodeGen.addLocalVar(self);
            CodeGen.markInit(self.adr);
        }
        VarObj outerThis = isConstructor() ? Ident.outerThisField((ClassObj)f.owner) : null;
        int outerReg = -1;
        if (outerThis != null) {
            outerReg = CodeGen.newLocal(Proj.cur.objectTyp);
            CodeGen.markInit(outerReg);
        }
        for (int i = 0; i < params.length; i++) {
            VarObj v = (VarObj)params[i].obj;
            v.adr = CodeGen.newLocal(v.typ);
            CodeGen.addLocalVar(v);
            CodeGen.markInit(v.adr);
        }
        // the copies of the locals a local class captures come after the parameters, and are
        // stored first
        VarObj[] caps = isConstructor() ? Ident.extendConstructors((ClassObj)f.owner) : new VarObj[0];
        int[] capRegs = new int[caps.length];
        for (int i = 0; i < caps.length; i++) {
            capRegs[i] = CodeGen.newLocal(caps[i].typ);
            CodeGen.markInit(capRegs[i]);
        }
        Ident.ctorCaptures = caps;
        Ident.ctorCaptureRegs = capRegs;
        CodeGen.statBegin(pos);
        for (int i = 0; i < caps.length; i++) {
            // The copies are stored before the constructor call, so they are set for any code that
            // call runs.
            CodeGen.emitop(aload_0);
            Emitter.obtain(pos, capRegs[i]).load(caps[i].typ);
            VarObj field = Ident.capturedField((ClassObj)f.owner, caps[i]);
            new CodeItem.MemberItem(field, false).store(field.typ);
        }
        if (ctorCall != null) {
            ctorCall.genLoad();
            CodeItem.initClasses();
            // A this(...) call leaves the enclosing instance and the initializers to the
            // constructor it calls. Doing them here too would run them twice.
            if (!(((Exec)ctorCall).expr instanceof Apply &&
                  ((Apply)((Exec)ctorCall).expr).fn.tag == THIS)) {
                if (outerThis != null) {
                    // this.this$N = the enclosing instance
                    CodeGen.emitop(aload_0);
                    Emitter.obtain(pos, outerReg).load(Proj.cur.objectTyp);
                    new CodeItem.MemberItem(outerThis, false).store(outerThis.typ);
                }
                cdef.genInitializers(false);
            }
        }
        body.genLoad();
        // Outside a constructor no captured-argument registers exist, so Ident reads copies from
        // fields again.
        Ident.ctorCaptures = new VarObj[0];
        Ident.ctorCaptureRegs = new int[0];
        if (CodeGen.alive) {
            // Falling off the end adds a return only for a result of tag 12; other results were
            // already reported as missing a return.
            if (((FunTyp)f.typ).restyp.tag == 12) {
                CodeGen.statBegin(body.endpos);
                CodeGen.emitop(return_);
            }
        }
        code.endLocalVars(0);
        code.compactLocalVars();
        f.code = code;
    }
}
