package com.borland.compiler.frontend;

import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.storage.PlainFile;
import com.borland.compiler.symtab.Basic;
import com.borland.compiler.symtab.ClassFile;
import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.Code;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.FunObj;
import com.borland.compiler.symtab.FunTyp;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.Pool;
import com.borland.compiler.symtab.Predef;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Scope;
import com.borland.compiler.symtab.ScopeEntry;
import com.borland.compiler.symtab.Typ;
import com.borland.compiler.symtab.VarObj;
import com.borland.compiler.util.Vector;

import java.io.File;
import java.io.IOException;

/**
 * A class or interface definition.
 */
public class ClassDef extends Def {

    /** The superclass, and the implemented (for interfaces: extended) interfaces. */
    public AST extending;
    public AST[] implementing;

    public Block body;

    /** The class initializer, when the class needs one. */
    FunObj clinit;

    /** The members as seen while the class is attributed; a copy of the class's scope. */
    Scope members;

    /** A scope for synthetic members. */
    Scope localScope;

    /** Local and anonymous classes met while the code of a class is generated. */
    static Vector pendingClasses = new Vector();

    /** The class whose code is generated. */
    static ClassObj current;

    /**
     * The ASTS list is turned into an array here and not kept.
     */
    ClassDef(int pos, Name name, int mods, AST extending, ASTS implementing, Block body) {
        super(pos, CLASSDEF, name, mods);
        this.extending = extending;
        this.implementing = implementing.shrink();
        this.body = body;
    }

    void print(int prec) {
        // Bit 0x200 is printed as the keyword on the next line, so it is masked out of the
        // modifier list.
        System.out.print(com.borland.compiler.symtab.Obj.modNames(mods & ~0x200));
        System.out.print((mods & 0x200) != 0 ? "interface " : "class ");
        System.out.print(name);
        if (extending != null) {
            System.out.print(" extends ");
            extending.show();
        }
        if (implementing.length > 0) {
            // An interface lists its supertypes after extends, since it has no implements clause.
            System.out.print((mods & 0x200) != 0 ? " extends " : " implements ");
            printList(implementing);
        }
        System.out.print(" ");
        body.show();
    }

    public Name fullName() {
        return obj != null ? obj.fullName() : name;
    }

    /** Make the class symbol and enter it, and its member classes. */
    void enter2(Env env) {
        Obj owner = env.scope.owner;
        boolean topLevel = owner == null || owner.kind == 1;
        // A top-level class accepts fewer modifier bits than one nested in another symbol;
        // checkMods reports the rest.
        int allowed = topLevel ? (1 | 0x10 | 0x400 | 0x200 | 0x800)
                               : (7 | 8 | 0x10 | 0x400 | 0x200 | 0x800);
        int mods1 = Attr.checkMods(pos, mods, allowed, false);
        // Every class with bit 0x200 also gets bit 0x400, so attr never runs checkImplemented on
        // it.
        if ((mods1 & 0x200) != 0) mods1 |= 0x400;
        // A flat name set earlier is kept, so entering the class again gives the same name.
        if (flatname == null)
            flatname = topLevel ? Obj.formFullName(name, owner) : owner.formFlatName(name);
        ClassObj c;
        if (topLevel) {
            try {
                // A top-level class gets its symbol from the class file table by flat name; if
                // reading fails, a fresh symbol is made instead.
                c = Proj.cur.classfile.enterClass(flatname);
            } catch (IOException e) {
                c = ClassObj.newClass(0, name, owner);
            }
            // A duplicate is reported only for a class already compiled in this run that has a
            // real member scope, bit 0x800000 clear and a nonzero position.
            if (Proj.cur.compiled.get(flatname) != null && c.locals != null && c.locals != Proj.cur.emptyScope
                && (c.modifiers & 0x800000) == 0 && c.pos != 0)
                Report.error(pos, CompilerErrors.duplicateClass, flatname);
        } else {
            c = ClassObj.newClass(0, name, owner);
            if (owner.kind == 8) mods1 |= 0x400000;
            // a local or anonymous class in an instance method keeps the enclosing instance
            if (owner.kind == 8 && !env.isStatic && (mods1 & 0x200) == 0 &&
                env.enclClass != null && env.enclClass.obj != null)
                mods1 |= 0x4000000;
            else if (owner.kind == 8)
                mods1 |= 8;   // in a static context there is no enclosing instance
            // a member class that is not static needs the instance of its enclosing class
            // (an anonymous class in a static initializer has none)
            if (owner.kind == 2 && (mods1 & (8 | 0x200)) == 0 && (owner.modifiers & 0x200) == 0)
                mods1 |= env.isStatic ? 8 : 0x4000000;
        }
        // A public top-level class in a .java source must be in a file named after it, for example
        // class Foo in Foo.java. Sources with other endings are not checked.
        if (topLevel && (mods1 & 1) != 0 && env.toplevel != null && env.toplevel.source != null &&
            env.toplevel.source.getName().endsWith(".java") &&
            !env.toplevel.source.getName().equals(name + ".java"))
            Report.error(pos, CompilerErrors.publicWrongFile, name, name + ".java");
        // Only owners up to the first one of kind 1 are compared, and the clash is reported once.
        for (Obj o = owner; !topLevel && o != null && o.kind != 1; o = o.owner)
            if (o.kind == 2 && o.name == name) {
                Report.error(pos, CompilerErrors.innerNameClash, name);
                break;
            }
        c.modifiers = mods1;
        c.owner = owner;
        c.name = name;
        // A class whose owner has kind 8 gets no prefix in its full name.
        c.fullname = Obj.formFullName(name, owner == null ? null : (owner.kind == 8 ? null : owner.enclClass()));
        c.flatname = flatname;
        c.pos = pos;
        // A fresh member scope replaces any the symbol already had, for example one read from a
        // class file.
        c.locals = new Scope(null, c);
        c.typ.obj = c;
        if (env.toplevel != null && env.toplevel.source != null) {
            c.sourceName = Name.fromString(env.toplevel.source.getName());
            c.sourcePath = Name.fromString(env.toplevel.source.getPath());
        }
        // The compiled map is what the duplicate check above consults.
        Proj.cur.classes.put(flatname, c);
        Proj.cur.compiled.put(flatname, c);
        obj = c;
        if (topLevel) {
            if (owner != null && ((ClassObj)owner).locals != null)
                ((ClassObj)owner).locals.enter(c);
        }
        env.scope.enter(c);
        members = new Scope(null, c);
        localScope = new Scope(null, null);
        // Members go into c.locals through localEnv. outer keeps the enclosing environment, which
        // enterFields uses to resolve the supertypes.
        localEnv = new Env(env, this, c.locals);
        localEnv.enclClass = this;
        localEnv.outer = env;
        localEnv.isStatic = false;
        // Member classes are in c.locals before enterFields runs on this class.
        for (int i = 0; i < body.stats.length; i++)
            if (body.stats[i].tag == CLASSDEF)
                body.stats[i].enter2(localEnv);
    }

    /** Enter the supertypes and the members. */
    void enterFields(Env env) {
        // enter2 is run first if it has not been.
        if (obj == null) enter2(env);
        ClassObj c = (ClassObj)obj;
        boolean isInterface = (c.modifiers & 0x200) != 0;
        // Supertypes are resolved in the environment around the class, not among its own members.
        Env superEnv = localEnv.outer != null ? localEnv.outer : env;
        if (extending != null) {
            Typ st = extending.attr(superEnv, Attr.TYP, Predef.anyTyp);
            // Only a type of tag 11 is taken as superclass; a tag-0 type gets no further message.
            if (st.tag == 11) {
                if ((st.obj.modifiers & 0x200) != 0)
                    Report.error(extending.pos, CompilerErrors.noInterfaceAllowed);
                else if ((st.obj.modifiers & 0x10) != 0)
                    Report.error(extending.pos, CompilerErrors.finalCannotBeInherited, st.obj);
                else if (st.obj == c || st.obj.subclass(c))
                    Report.error(extending.pos, CompilerErrors.cyclicInheritance, c);
                else
                    c.superclass = st.obj;
            } else if (st.tag != 0) {
                Report.error(extending.pos, CompilerErrors.objectRequired);
            }
        }
        // Without a valid extends clause, including for interfaces and after an error, the
        // superclass is Proj.cur.objectClass. Only java.lang.Object itself has none.
        if (c.superclass == null && c.fullname != Name.fromString("java.lang.Object"))
            c.superclass = Proj.cur.objectClass;
        ClassObj[] intfs = new ClassObj[implementing.length];
        int n = 0;
        // Supertypes that are not of tag 11, or are not interfaces, are left out. c.interfaces has
        // the n accepted entries, not implementing.length.
        for (int i = 0; i < implementing.length; i++) {
            Typ t = implementing[i].attr(superEnv, Attr.TYP, Predef.anyTyp);
            if (t.tag == 11) {
                if ((t.obj.modifiers & 0x200) == 0)
                    Report.error(implementing[i].pos, CompilerErrors.notInterface, t.obj);
                else {
                    for (int j = 0; j < n; j++)
                        if (intfs[j] == t.obj)
                            Report.error(implementing[i].pos, CompilerErrors.repeatedInheritance, t.obj);
                    intfs[n++] = t.obj;
                }
            }
        }
        c.interfaces = new ClassObj[n];
        System.arraycopy(intfs, 0, c.interfaces, 0, n);

        // an inner class keeps its enclosing instance in a synthetic final field
        if ((c.modifiers & 0x4000000) != 0) {
            // The field has the type of the class around the owner and is entered before the other
            // members.
            VarObj outerThis = new VarObj(0x10 | 0x40000, SyntheticNames.outerThisName(c),
                                          c.owner.enclClass().typ, c);
            outerThis.pos = pos;
            c.locals.enter(outerThis);
        }

        // a class without constructor gets the default one
        if (!isInterface && !body.hasInitCall()) {
            FunDef init = new FunDef(pos, FUNDEF, Basic.initS, c.modifiers & 1, null,
                                     new ASTS(), new ASTS(), new Block(pos, new ASTS()));
            body.prependStat(init);
        }
        for (int i = 0; i < body.stats.length; i++) {
            AST stat = body.stats[i];
            switch (stat.tag) {
            case VARDEF:
                // Interface fields get bits 1, 8 and 0x10 whatever modifiers they were declared
                // with.
                if (isInterface) ((VarDef)stat).mods |= 1 | 8 | 0x10;
                stat.enterFields(localEnv);
                break;
            case FUNDEF:
            case CLASSDEF:
                stat.enterFields(localEnv);
                break;
            default:
                break;
            }
        }
        // the members seen while the class is attributed are a copy of the class's scope
        Vector ms = new Vector();
        // Entries put into c.locals after this copy, such as clinit, do not show in members.
        for (ScopeEntry e = c.locals.elements(); e != null; e = e.sibling)
            ms.addElement(e.obj);
        for (int i = ms.size() - 1; i >= 0; i--)
            members.enter((Obj)ms.elementAt(i));
    }

    /** Attribute the members. */
    Typ attr(Env env, int kind, Typ pt) {
        // enterFields, and through it enter2, runs first if the class has no symbol yet.
        if (obj == null) enterFields(env);
        // a class that is not abstract implements every abstract method it has
        if ((obj.modifiers & 0x400) == 0)
            Attr.checkImplemented(pos, (ClassObj)obj, (ClassObj)obj);
        // an inner class declares no static members but constants, and no interfaces
        boolean inner = (mods & (8 | 0x200)) == 0 && obj.owner != null && obj.owner.kind != 1 &&
            (obj.owner.kind == 8 || (obj.owner.modifiers & 0x200) == 0);
        for (int i = 0; i < body.stats.length; i++) {
            AST stat = body.stats[i];
            // Each member gets at most one of these two errors. Fields are checked after their
            // attribution, since only then is it known whether they are constants.
            if (inner && stat instanceof Def && (((Def)stat).mods & 0x200) != 0)
                Report.error(stat.pos, CompilerErrors.innerCannotHaveInterfaces);
            else if (inner && (stat instanceof Def || stat.tag == BLOCK) && stat.tag != VARDEF &&
                     ((stat instanceof Def ? ((Def)stat).mods : ((Block)stat).mods) & 8) != 0)
                Report.error(stat.pos, CompilerErrors.innerCannotHaveStatics);
            switch (stat.tag) {
            case VARDEF:
                // Static fields and all interface fields are attributed as in a static context.
                // The previous flag is put back for the members that follow.
                if ((((VarDef)stat).mods & 8) != 0 || (obj.modifiers & 0x200) != 0) {
                    boolean st = localEnv.isStatic;
                    localEnv.isStatic = true;
                    stat.attr(localEnv, Attr.VAL, Predef.anyTyp);
                    localEnv.isStatic = st;
                    VarObj v = (VarObj)((VarDef)stat).obj;
                    // In an inner class a static field is allowed only when it is final and has a
                    // constant type.
                    if (inner && v != null && ((v.modifiers & 0x10) == 0 || !v.typ.isConstant()))
                        Report.error(stat.pos, CompilerErrors.innerCannotHaveStatics);
                } else {
                    stat.attr(localEnv, Attr.VAL, Predef.anyTyp);
                }
                break;
            case FUNDEF:
            case CLASSDEF:
            case BLOCK:
                stat.attr(localEnv, Attr.VAL, Predef.anyTyp);
                break;
            default:
                break;
            }
        }
        // This runs after the members are attributed, because attribution sets the this(...)
        // targets it follows.
        checkCtorCycles();
        typ = Proj.cur.voidTyp;
        return typ;
    }

    /** Report a constructor that calls itself through this(...) calls. */
    void checkCtorCycles() {
        // Each constructor is mapped to the one its this(...) call names. super(...) calls and
        // unresolved targets are left out.
        java.util.Hashtable calls = new java.util.Hashtable();
        for (int i = 0; i < body.stats.length; i++) {
            if (body.stats[i].tag != FUNDEF) continue;
            FunDef fd = (FunDef)body.stats[i];
            if (fd.obj == null || fd.ctorCall == null || !(((Exec)fd.ctorCall).expr instanceof Apply)) continue;
            AST fn = ((Apply)((Exec)fd.ctorCall).expr).fn;
            if (fn.tag == THIS && ((Self)fn).target != null)
                calls.put(fd.obj, ((Self)fn).target);
        }
        for (int i = 0; i < body.stats.length; i++) {
            if (body.stats[i].tag != FUNDEF || ((FunDef)body.stats[i]).obj == null) continue;
            FunDef fd = (FunDef)body.stats[i];
            Object f = calls.get(fd.obj);
            // The walk takes at most calls.size() steps, so a chain that runs into a cycle without
            // fd stops. Example: A calls B and B calls A; from A the walk reaches B, then A, and A
            // is reported.
            for (int n = 0; f != null && f != fd.obj && n < calls.size(); n++)
                f = calls.get(f);
            if (f == fd.obj) {
                // Only the first cycle found is reported.
                Report.error(fd.ctorCall.pos, CompilerErrors.cyclicConstructors);
                return;
            }
        }
    }

    /** A local class met in a method body: generated after the current class. */
    CodeItem gen() {
        // The class is generated by genClasses after the class being generated.
        pendingClasses.addElement(this);
        return CodeItem.dontCareItem;
    }

    /** Does a field need code to initialize it? */
    static boolean needsInit(VarDef vd) {
        // A final field with a constant type needs no initializer code; every other field with an
        // initializer does.
        return vd.init != null && !(vd.obj != null && vd.obj.typ.isConstant() &&
                                    (vd.obj.modifiers & 0x10) != 0);
    }

    /** Generate the field initializers and initializer blocks, static or not. */
    void genInitializers(boolean statics) {
        // Field initializers and blocks run in source order, interleaved as written.
        for (int i = 0; i < body.stats.length; i++) {
            AST stat = body.stats[i];
            if (stat.tag == VARDEF) {
                VarDef vd = (VarDef)stat;
                if (((vd.obj.modifiers & 8) != 0) == statics && needsInit(vd)) {
                    CodeGen.statBegin(vd.pos);
                    vd.initialAssignment().genLoad();
                    CodeItem.initClasses();
                }
            } else if (stat.tag == BLOCK) {
                Block b = (Block)stat;
                if (((b.mods & 8) != 0) == statics) {
                    b.genLoad();
                    CodeItem.initClasses();
                }
            }
        }
    }

    /** Does the class define member, local or anonymous classes? */
    boolean hasNestedClasses() {
        return ((ClassObj)obj).nextanonnum > 1 || ((ClassObj)obj).nextlocalnum > 1 || hasMemberClasses();
    }

    boolean hasMemberClasses() {
        for (int i = 0; i < body.stats.length; i++)
            if (body.stats[i].tag == CLASSDEF) return true;
        return false;
    }

    /** Does the class need a class initializer? */
    boolean needsClinit() {
        // These are the same conditions genInitializers(true) uses to emit code, so a clinit is
        // made only when it has content.
        for (int i = 0; i < body.stats.length; i++) {
            AST stat = body.stats[i];
            if (stat.tag == VARDEF && (((VarDef)stat).obj.modifiers & 8) != 0 && needsInit((VarDef)stat))
                return true;
            if (stat.tag == BLOCK && (((Block)stat).mods & 8) != 0)
                return true;
        }
        return false;
    }

    /** The directory to write the class files of a source to. */
    static Storage outputDir(Storage out, ClassObj c, TopLevel unit) throws IOException {
        Name pkg = Basic.packagePart(c.flatname);
        if (out == null) {
            // Without an output directory the class file goes next to its source, with no package
            // directories. Without a source it goes into the current directory.
            String parent = unit == null ? null : new File(unit.source.getPath()).getAbsoluteFile().getParent();
            return new PlainFile(new File(parent == null ? "." : parent));
        }
        // Under an output directory each package gets its own directory; a class in the unnamed
        // package goes at the top.
        if (pkg == null) return out;
        return out.createDir(ClassFile.externalizeFileName(pkg));
    }

    /** Generate the code of this class, write its class file to out (the directory of the source
     *  if null), then do the same for its member and local classes.
     */
    void genClasses(Storage out) {
        ClassObj c = (ClassObj)obj;
        if (c == null) return;
        // Each class gets its own pool, dropped once its file is written.
        c.pool = new Pool();
        // current is put back before member and local classes are generated; each of them sets its
        // own.
        ClassObj prevCurrent = current;
        current = c;
        TopLevel unit = localEnv != null ? localEnv.toplevel : null;
        for (int i = 0; i < body.stats.length; i++)
            if (body.stats[i].tag == FUNDEF)
                ((FunDef)body.stats[i]).genMethod(this);
        if (needsClinit()) {
            // The clinit symbol is made once and reused if the class is generated again;
            // enterIfAbsent likewise enters it only once.
            if (clinit == null)
                clinit = new FunObj(8, Basic.clinitS, FunTyp.make(new Typ[0], Proj.cur.voidTyp, null), c);
            Code code = new Code(clinit, true, Proj.cur.switches.debugInfo);
            CodeGen.begin(code, c.pool, 0);
            genInitializers(true);
            // A return is emitted only when the end of the initializers is reachable.
            if (CodeGen.alive) CodeGen.emitop(return_);
            code.compactLocalVars();
            clinit.code = code;
            c.locals.enterIfAbsent(clinit);
        }
        // the constants of other classes it uses, which their values replaced in the code
        if (c.usedFinals != null)
            for (ScopeEntry e = c.usedFinals.elements(); e != null; e = e.sibling)
                if (e.obj.owner.kind == 2) {
                    c.pool.put(e.obj.owner);
                    c.pool.put(e.obj);
                }
        // No class file is written once any error has been reported, in this class or another.
        if (Report.logger == null || Report.logger.nerrors() == 0) {
            try {
                Storage dir = outputDir(out, c, unit);
                String file = ClassFile.externalizeFileName(Basic.shortName(c.flatname)) + ".class";
                Storage dest = dir.create(file);
                // Classes nested in one another reach each other's private members; the virtual
                // machine only lets them when the members are written as package private.
                Vector opened = new Vector();
                if (c.owner.kind != 1 || hasNestedClasses())
                    for (ScopeEntry e = c.locals.elements(); e != null; e = e.sibling)
                        if ((e.obj.kind == 4 || e.obj.kind == 8) && (e.obj.modifiers & 2) != 0) {
                            // The private bit is put back right after writing, so the symbol table
                            // still sees these members as private.
                            e.obj.modifiers &= ~2;
                            opened.addElement(e.obj);
                        }
                // Bits 8 and 2 of the class's own modifiers are not written.
                Proj.cur.classfile.writeClass(c, c.modifiers & ~0x8 & ~0x2, dest);
                for (int i = 0; i < opened.size(); i++)
                    ((Obj)opened.elementAt(i)).modifiers |= 2;
                dest.close();
                // the class file written, and the source it was compiled from
                Proj.cur.classfile.outClassNotify(dest, c, unit != null ? unit.source : null);
            } catch (IOException e) {
                Report.error(pos, CompilerErrors.writeError, c.flatname, e.getMessage());
            }
        }
        c.pool = null;
        current = prevCurrent;
        for (int i = 0; i < body.stats.length; i++)
            if (body.stats[i].tag == CLASSDEF)
                ((ClassDef)body.stats[i]).genClasses(out);
        // The queue is static, so the first call to reach this loop generates everything queued so
        // far, including classes queued by enclosing classes. Classes queued meanwhile are handled
        // in the same loop, first in first out.
        while (pendingClasses.size() > 0) {
            ClassDef local = (ClassDef)pendingClasses.elementAt(0);
            pendingClasses.removeElementAt(0);
            local.genClasses(out);
        }
    }
}
