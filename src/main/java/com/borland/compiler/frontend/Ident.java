package com.borland.compiler.frontend;

import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.Predef;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.ScopeEntry;
import com.borland.compiler.symtab.Typ;
import com.borland.compiler.symtab.VarObj;

/**
 * A simple name: a local variable, a field, a method, a class or a package.
 */
public class Ident extends IdRef {

    public Ident(int pos, Name name) {
        super(pos, 1, name);
    }

    Ident(int pos, Name name, Obj obj) {
        this(pos, name);
        this.obj = obj;
        // obj must be non-null; the type is taken from it at once.
        this.typ = obj.typ;
    }

    public Name fullName() {
        return name;
    }

    void print(int prec) {
        System.out.print(name);
    }

    /** Does a symbol of kind match the mode? */
    static boolean kindMatches(Obj o, int mode) {
        // Kinds 4, 2, 1 and 8 match the VAR/VAL, TYP, PCK and MTH/CTOR modes. Any other kind never
        // matches.
        switch (o.kind) {
        case 4: return (mode & (Attr.VAR | Attr.VAL)) != 0;
        case 2: return (mode & Attr.TYP) != 0;
        case 1: return (mode & Attr.PCK) != 0;
        case 8: return (mode & (Attr.MTH | Attr.CTOR)) != 0;
        default: return false;
        }
    }

    /** The class, package or constant name visible in unit t, or null. */
    static Obj findInToplevel(TopLevel t, Name name, int mode) {
        // Only type lookups search the unit. Imports come first, then the package and then the
        // unit's own classes, so an import shadows a class of the same name in the package.
        if ((mode & Attr.TYP) != 0) {
            if (t.importScope != null)
                for (ScopeEntry e = t.importScope.lookup(name); e.scope != null; e = e.next())
                    if (e.obj.kind == 2) return e.obj.complete();
            if (t.packge != null && t.packge.locals != null)
                for (ScopeEntry e = t.packge.locals.lookup(name); e.scope != null; e = e.next())
                    if (e.obj.kind == 2 || e.obj.kind == 0) return load(e.obj);
            if (t.classScope != null)
                for (ScopeEntry e = t.classScope.lookup(name); e.scope != null; e = e.next())
                    if (e.obj.kind == 2 || e.obj.kind == 0) return load(e.obj);
        }
        return null;
    }

    /** Load a class entered by name only. */
    static Obj load(Obj o) {
        if (o.kind == 2) return o.complete();
        // A failed load yields errObj, not an exception.
        try {
            return Proj.cur.classfile.load(((ClassObj)o).flatName()).complete();
        } catch (java.io.IOException e) {
            return Predef.errObj;
        }
    }

    /** Resolve this name in env for a mode; pt gives the argument types of a method call. */
    Obj resolve(Env env, int mode, Typ pt) {
        Typ[] argtypes = pt.argTyps();
        // A method is looked up only when pt carries argument types.
        if (argtypes != null && (mode & (Attr.MTH | Attr.CTOR)) != 0) {
            // a method: in the innermost enclosing class that has one of that name
            for (Env e = env; e != null; e = e.outer) {
                if (e.enclClass == null) continue;
                Obj m = Attr.findMethod(env, (ClassObj)e.enclClass.obj, name, argtypes, pos);
                // Kinds below 256 are found symbols. An ambiguity also stops the walk, so an outer
                // class cannot hide it.
                if (m.kind < 256 || m.kind == Attr.AMBIGUOUS) return m;
            }
            return Attr.notFound(name, null, Attr.NOTFOUND);
        }
        // locals and members in scope
        for (ScopeEntry e = env.scope.lookup(name); e.scope != null; e = e.next())
            if (kindMatches(e.obj, mode)) return e.obj;
        // inherited members of the enclosing classes, and the local variables of the methods
        // that enclose local and anonymous classes
        for (Env e = env; e != null; e = e.outer) {
            // Outer scopes are searched only for variables whose owner is a method; the innermost
            // scope was searched above. Such a variable is captured by the current class.
            if (e != env && (mode & (Attr.VAR | Attr.VAL)) != 0 && e.scope != null) {
                for (ScopeEntry se = e.scope.lookup(name); se.scope != null; se = se.next())
                    if (se.obj.kind == 4 && se.obj.owner != null && se.obj.owner.kind == 8) {
                        capture(env, (VarObj)se.obj);
                        return se.obj;
                    }
            }
            if (e.enclClass == null) continue;
            ClassObj c = (ClassObj)e.enclClass.obj;
            Obj o = null;
            if ((mode & (Attr.VAR | Attr.VAL)) != 0) o = Attr.findMember(c, name, Attr.VAR);
            if (o == null && (mode & Attr.TYP) != 0) o = Attr.findMember(c, name, Attr.TYP);
            if (o != null) return o;
        }
        // the predefined constants null, true and false
        for (ScopeEntry e = Proj.cur.rootClass.locals.lookup(name); e.scope != null; e = e.next())
            if (e.obj.kind == 4 && (mode & (Attr.VAR | Attr.VAL)) != 0) return e.obj;
        if (env.toplevel != null) {
            Obj o = findInToplevel(env.toplevel, name, mode);
            if (o != null) return o;
        }
        if ((mode & Attr.PCK) != 0) {
            try {
                // If loading the package fails, the name falls through to notFound.
                return Proj.cur.classfile.loadPackage(name);
            } catch (java.io.IOException e) {
            }
        }
        return Attr.notFound(name, null, Attr.NOTFOUND);
    }

    /** The field of class c that holds the captured local variable v, or null. */
    static VarObj capturedField(ClassObj c, VarObj v) {
        if (c.locals == null) return null;
        // The copy's field is named "val$" plus the variable name and must be declared in c
        // itself.
        Name fn = Name.fromString("val$" + v.name);
        for (ScopeEntry e = c.locals.lookup(fn); e.scope != null; e = e.next())
            if (e.obj.kind == 4 && e.scope == c.locals) return (VarObj)e.obj;
        return null;
    }

    /** A local or anonymous class uses the local variable v of an enclosing method: it gets a
     *  copy of v in a synthetic field, set by its constructors from an extra argument.
     */
    static void capture(Env env, VarObj v) {
        if (env.enclClass == null || env.enclClass.obj == null) return;
        ClassObj c = (ClassObj)env.enclClass.obj;
        // A non-final variable is reported but still captured, so attribution and generation go
        // on.
        if ((v.modifiers & 0x10) == 0)
            Report.error(v.pos, CompilerErrors.needsToBeFinal);
        // A class gets at most one copy of each variable.
        if (capturedField(c, v) == null) {
            VarObj f = new VarObj(0x40000, Name.fromString("val$" + v.name), v.typ, c);
            c.locals.enter(f);
            c.refFinal(v);
        }
    }

    /** The constructors whose types have the captured locals of their class appended. */
    static java.util.Hashtable extendedCtors = new java.util.Hashtable();

    /** The registers of the copies of captured locals a constructor being generated takes. */
    static VarObj[] ctorCaptures = new VarObj[0];
    /**
     * Parallel to ctorCaptures: ctorCaptureRegs[j] is the register holding ctorCaptures[j].
     */
    static int[] ctorCaptureRegs = new int[0];

    /** The locals class c captures, in the order its constructors take their copies. */
    static VarObj[] capturedLocals(ClassObj c) {
        java.util.Vector v = new java.util.Vector();
        if (c.usedFinals != null)
            for (ScopeEntry e = c.usedFinals.elements(); e != null; e = e.sibling)
                if (capturedField(c, (VarObj)e.obj) != null) v.addElement(e.obj);
        VarObj[] a = new VarObj[v.size()];
        v.copyInto(a);
        return a;
    }

    /** The constructors of a local or anonymous class take the values of the locals it captures
     *  after their own arguments, so the copies are set before its initializers run.
     */
    static VarObj[] extendConstructors(ClassObj c) {
        VarObj[] vs = capturedLocals(c);
        // A class that captures nothing keeps its constructor types.
        if (vs.length == 0 || c.locals == null) return vs;
        for (ScopeEntry e = c.locals.elements(); e != null; e = e.sibling)
            if (e.obj.kind == 8 && e.obj.name == com.borland.compiler.symtab.Basic.initS
                && e.scope == c.locals && extendedCtors.get(e.obj) == null) {
                com.borland.compiler.symtab.FunTyp ft = (com.borland.compiler.symtab.FunTyp)e.obj.typ;
                Typ[] args = new Typ[ft.argtyps.length + vs.length];
                System.arraycopy(ft.argtyps, 0, args, 0, ft.argtyps.length);
                for (int i = 0; i < vs.length; i++) args[ft.argtyps.length + i] = vs[i].typ;
                e.obj.typ = com.borland.compiler.symtab.FunTyp.make(args, ft.restyp, ft.thrown);
                extendedCtors.put(e.obj, e.obj);
            }
        return vs;
    }

    /** Load the values of the locals class c captures, the extra arguments of its constructors. */
    static void genCaptureArgs(ClassObj c) {
        VarObj[] vs = extendConstructors(c);
        for (int i = 0; i < vs.length; i++) {
            VarObj v = vs[i];
            CodeItem value = null;
            for (int j = 0; j < ctorCaptures.length; j++)
                if (ctorCaptures[j] == v) value = Emitter.obtain(0, ctorCaptureRegs[j]);
            // Sources in order: a constructor argument register of the constructor being
            // generated, then the constant value, then the current class's own copy when the
            // variable is not of its own method, else the variable's register.
            if (value == null)
                value = v.typ.isConstant()
                    ? (CodeItem)ConstItem.obtain(v.typ.constValue())
                    : (ClassDef.current != null && capturedField(ClassDef.current, v) != null
                       && v.owner.enclClass() != ClassDef.current)
                    ? CodeItem.getThis().memberItem(0, capturedField(ClassDef.current, v))
                    : (CodeItem)Emitter.obtain(0, v.adr);
            value.load(v.typ);
        }
    }

    Typ attr(Env env, int mode, Typ pt) {
        // Only unresolved or failed symbols are resolved, so an obj given to the constructor is
        // kept.
        if (obj == null || obj.kind >= 256) {
            obj = resolve(env, mode, pt);
            if (obj.kind >= 256) {
                if (obj.kind == Attr.AMBIGUOUS)
                    Report.error(pos, CompilerErrors.ambiguousRef, name, "");
                else
                    Report.error(pos, CompilerErrors.notFound,
                                 ((mode & Attr.TYP) != 0 && (mode & Attr.VAL) == 0)
                                     ? CompilerErrors.classString.getMessage()
                                     : CompilerErrors.identifierString.getMessage(),
                                 pt.argTyps() != null
                                     ? name + "(" + com.borland.compiler.symtab.Basic.toString(pt.argTyps()) + ")"
                                     : name.toString());
                // errObj replaces the failed symbol, so the checks below run on a symbol.
                obj = Predef.errObj;
            }
        }
        if (obj.kind == 4) {
            VarObj v = (VarObj)obj;
            // An instance field used in a static context is an error. Root class constants are
            // exempt.
            if (v.owner.kind == 2 && (v.modifiers & 8) == 0 && env.isStatic && obj.owner != Proj.cur.rootClass)
                Report.error(pos, CompilerErrors.staticRef, obj);
            if (mode == Attr.VAR && (v.modifiers & 0x10) != 0 && v.owner.kind == 2 &&
                Attr.isFinalNotAssignable(env, v))
                Report.error(pos, CompilerErrors.finalCannotBeAssigned, v);
            // Fields with initializers are attributed on demand, so a constant's value is known
            // where it is used.
            if (v.owner.kind == 2 && v.initializer != null) Attr.attribVar(v);
        } else if (obj.kind == 8) {
            // Constructors are exempt from the static check.
            if ((obj.modifiers & 8) == 0 && env.isStatic && !obj.name.equals(com.borland.compiler.symtab.Basic.initS))
                Report.error(pos, CompilerErrors.staticRef, obj);
            Attr.addThrown(pos, obj.typ, env.typSet);
            Attr.addThrownSet(obj.typ, env.typSets);
        }
        if ((obj.modifiers & 0x10000) != 0)
            Attr.warning(pos, obj, CompilerErrors.isDeprecatedWarning);
        typ = Attr.checkType(pos, obj.typ, pt);
        return typ;
    }

    CodeItem gen() {
        // A constant type loads its value directly, without reading the variable.
        if (typ != null && typ.isConstant())
            return ConstItem.obtain(typ.constValue());
        if (obj == Proj.cur.nullConst) {
            CodeGen.emitop(aconst_null);
            return CodeItem.stackItem;
        }
        switch (obj.kind) {
        case 4: {
            VarObj v = (VarObj)obj;
            if (v.owner.kind == 2) {
                if ((v.modifiers & 8) != 0) return new CodeItem.StaticItem(v);
                return instanceMember(pos, v);
            }
            // a local of an enclosing method is read from its copy
            if (ClassDef.current != null && v.owner.enclClass() != ClassDef.current) {
                // in a constructor, from its argument: this may not be initialized yet
                for (int j = 0; j < ctorCaptures.length; j++)
                    if (ctorCaptures[j] == v) return Emitter.obtain(pos, ctorCaptureRegs[j]);
                VarObj f = capturedField(ClassDef.current, v);
                if (f != null) return CodeItem.getThis().memberItem(pos, f);
            }
            // A local of the current class's own method reads its register.
            return Emitter.newNamed(pos, v.adr, v.name);
        }
        case 8:
            if ((obj.modifiers & 8) != 0) return new CodeItem.StaticItem(obj);
            return instanceMember(pos, obj);
        default:
            return CodeItem.dontCareItem;
        }
    }

    /** The field that holds the enclosing instance of class c, or null. */
    static VarObj outerThisField(ClassObj c) {
        // Only classes with bit 0x4000000 have the field, declared in their own scope.
        if ((c.modifiers & 0x4000000) == 0 || c.locals == null) return null;
        for (ScopeEntry e = c.locals.lookup(SyntheticNames.outerThisName(c)); e.scope != null; e = e.next())
            if (e.obj.kind == 4 && e.scope == c.locals) return (VarObj)e.obj;
        return null;
    }

    /** Load the instance of class target (or of a subclass) that encloses the code generated:
     *  this, or the enclosing instance reached through the this$N fields.
     */
    static CodeItem genOuterThis(ClassObj target) {
        CodeGen.emitop(aload_0);
        ClassObj c = ClassDef.current;
        // Walks outward through the this$N fields until a class that is target or a subclass of
        // it. If the chain breaks, the last instance loaded is left on the stack.
        while (c != null && !c.subclass(target)) {
            VarObj f = outerThisField(c);
            if (f == null) break;
            new CodeItem.MemberItem(f, false).load(f.typ);
            c = f.typ.obj;
        }
        return CodeItem.stackItem;
    }

    /** The item of an instance member: through this, or through the enclosing instance whose
     *  class has the member.
     */
    static CodeItem instanceMember(int pos, Obj member) {
        ClassObj c = ClassDef.current;
        ClassObj owner = member.owner.enclClass();
        // this is used directly when the current class has the member, has no enclosing instance,
        // or no current class exists.
        if (c == null || c.subclass(owner) || outerThisField(c) == null)
            return CodeItem.getThis().memberItem(pos, member);
        return genOuterThis(owner).memberItem(pos, member);
    }

    /** The item to assign to: a local is not checked for initialization. */
    CodeItem genAssignTarget() {
        // A method's local is assigned through its register; fields go through gen.
        if (obj.kind == 4 && obj.owner.kind != 2)
            return Emitter.newNamed(pos, ((VarObj)obj).adr, obj.name);
        return gen();
    }
}
