package com.borland.compiler.frontend;

import com.borland.compiler.interfaces.ErrorInfo;
import com.borland.compiler.symtab.ArrayTyp;
import com.borland.compiler.symtab.Basic;
import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.FunObj;
import com.borland.compiler.symtab.FunTyp;
import com.borland.compiler.symtab.LoadError;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.OperatorObj;
import com.borland.compiler.symtab.Predef;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Scope;
import com.borland.compiler.symtab.ScopeEntry;
import com.borland.compiler.symtab.Typ;
import com.borland.compiler.symtab.TypSet;
import com.borland.compiler.symtab.VarObj;

/**
 * The checks and lookups of attribution. Kinds and modes are bit sets: 1 package, 2 type,
 * 4 variable, 8 method, 16 value; 32 is the mode of a constructor call. A failed lookup gives an
 * object of kind 256 or above, which the callers turn into an error (memberError, ...).
 */
public class Attr implements Constants {

    /**
     * Bits, so one mode can accept several kinds, for example VAR | VAL = 20.
     */
    static final int PCK = 1, TYP = 2, VAR = 4, MTH = 8, VAL = 16, CTOR = 32;

    /** Kinds of failed lookups. */
    static final int NOTFOUND = 256, AMBIGUOUS = 257, INACCESSIBLE = 258;

    // -------- kinds --------------------------------------------------------

    static String kindName(int kind) {
        // The first matching bit wins, so a kind with both the TYP and VAR bits is named as a
        // value.
        if ((kind & (VAL | VAR)) != 0) return CompilerErrors.valueString.getMessage();
        if ((kind & TYP) != 0) return CompilerErrors.classString.getMessage();
        if ((kind & PCK) != 0) return CompilerErrors.packageString.getMessage();
        if ((kind & MTH) != 0) return CompilerErrors.methodString.getMessage();
        return CompilerErrors.identifierString.getMessage();
    }

    /** Is a tree of kind ownkind acceptable where kind pkind is expected? Reports if not. */
    static boolean checkKind(int pos, int ownkind, int pkind) {
        // pkind 0 expects nothing, and CTOR accepts any kind. For example ownkind TYP where
        // VAR|VAL (20) is expected is reported.
        if (pkind == 0 || (ownkind & pkind) != 0 || pkind == CTOR) return true;
        Report.error(pos, CompilerErrors.differentKindRequired, kindName(pkind), kindName(ownkind));
        return false;
    }

    static boolean accepts(int pos, int ownkind, int pkind) {
        return checkKind(pos, ownkind, pkind);
    }

    static boolean kindOk(int pos, int ownkind, int pkind) {
        return checkKind(pos, ownkind, pkind);
    }

    static boolean checkMode(int pos, int ownkind, int mode) {
        return checkKind(pos, ownkind, mode);
    }

    // -------- types --------------------------------------------------------

    /** Check that found conforms to the expected type req; the type to use. */
    static Typ checkType(int pos, Typ found, Typ req) {
        if (found == null) return Predef.errTyp;
        // Tag 0 (erroneous) on either side returns found without a report, so an error is not
        // reported twice; a required void (tag 12) accepts anything.
        if (req == null || req.tag == 19 || req.tag == 0 || found.tag == 0) return found;
        if (req.tag == 14 || found.tag == 14) return found;
        if (req.tag == 12) return found;
        if (assignableTo(found, req)) return found;
        if (found.tag == 12)
            Report.error(pos, CompilerErrors.voidNotAllowed);
        else
            Report.error(pos, CompilerErrors.incompatibleTypes, found, req);
        return Predef.errTyp;
    }

    static Typ check(int pos, Typ found, Typ req) {
        return checkType(pos, found, req);
    }

    static Typ checkTyp(int pos, Typ found, Typ req) {
        return checkType(pos, found, req);
    }

    static Typ checkResult(int pos, Typ found, Typ req) {
        return checkType(pos, found, req);
    }

    static Typ unify(int pos, Typ found, Typ req) {
        return checkType(pos, found, req);
    }

    /** The type of a conditional expression whose branches have types t1 and t2. */
    static Typ condTyp(int pos, Typ t1, Typ t2) {
        if (t1.tag == 0 || t1.tag == 19) return t2;
        if (t2.tag == 0 || t2.tag == 19) return t1;
        // the branches' values, not their constants, unless the condition picks one
        Typ b1 = t1.tag >= 2 && t1.tag <= 10 ? Proj.cur.typOfTag[t1.tag] : t1;
        Typ b2 = t2.tag >= 2 && t2.tag <= 10 ? Proj.cur.typOfTag[t2.tag] : t2;
        // a byte, short or char, and an int constant that fits it
        if (t1.isConstant() && b2.tag >= 2 && b2.tag <= 5 && t1.assignable(b2)) return b2;
        if (t2.isConstant() && b1.tag >= 2 && b1.tag <= 5 && t2.assignable(b1)) return b1;
        if (b1 == b2 || assignableTo(b2, b1)) return b1;
        if (assignableTo(b1, b2)) return b2;
        // Two numeric types that are not assignable either way meet at int.
        if (b1.tag >= 2 && b1.tag <= 9 && b2.tag >= 2 && b2.tag <= 9) return Proj.cur.intTyp;
        // Falls back to checkType with t1 as the required type, which reports the incompatibility.
        return checkType(pos, t2, t1);
    }

    static Typ matchTyp(int pos, Typ req, Typ found) {
        return checkType(pos, found, req);
    }

    /** Check that t, attributed as a type, denotes a type. */
    static Typ checkType(int pos, Env env, Typ t) {
        if (t.tag == 20 || t.tag == 14) {
            Report.error(pos, CompilerErrors.invalidTypeExpression);
            return Predef.errTyp;
        }
        return t;
    }

    /** Check that a value is not a package or a method. */
    static Typ valueType(int pos, Env env, Typ t) {
        if (t.tag == 20 || t.tag == 14) {
            Report.error(pos, CompilerErrors.invalidTypeExpression);
            return Predef.errTyp;
        }
        return t;
    }

    /** Check that an array element type is no void. */
    static Typ checkElemTyp(int pos, Env env, Typ t) {
        // Void is tested before checkType so it gets its own message.
        if (t.tag == 12) {
            Report.error(pos, CompilerErrors.voidNotAllowed);
            return Predef.errTyp;
        }
        return checkType(pos, env, t);
    }

    static Typ checkElemType(int pos, Env env, Typ t) {
        return checkElemTyp(pos, env, t);
    }

    static void checkNonVoid(int pos, Typ t) {
        if (t.tag == 12) Report.error(pos, CompilerErrors.voidNotAllowed);
    }

    /** The type of statements in sequence: the last one's, error if any is. */
    static Typ join(int pos, Typ t1, Typ t2) {
        // An erroneous first type wins; a null t1 is ignored.
        if (t1 != null && t1.tag == 0) return t1;
        return t2;
    }

    static Typ joinTypes(int pos, Typ t1, Typ t2) {
        return join(pos, t1, t2);
    }

    /** The common type of the elements of an array initializer. */
    static Typ commonTyp(int pos, Typ t1, Typ t2) {
        // A null t1 stands for no element seen yet; t2 must not be null.
        if (t1 == null || t1.tag == 19 || t1.tag == 0) return t2;
        if (t2.tag == 0) return t1;
        // The wider of the two types wins, whichever way round they come.
        if (assignableTo(t2, t1)) return t1;
        if (assignableTo(t1, t2)) return t2;
        Report.error(pos, CompilerErrors.incompatibleTypes, t2, t1);
        return Predef.errTyp;
    }

    /** Can the result of a compound assignment be assigned back? Numeric results are
     *  narrowed implicitly.
     */
    static boolean isAssignable(Typ from, Typ to) {
        // Any numeric type goes back to any other, for example an int result into a byte variable.
        if (from.tag >= 2 && from.tag <= 9 && to.tag >= 2 && to.tag <= 9) return true;
        return assignableTo(from, to);
    }

    /** Can values of type a be compared with == to values of type b? */
    static boolean comparable(Typ a, Typ b) {
        return subtypeOf(a, b) || castable(a, b);
    }

    /** Can a value of type from be cast to type to? */
    static boolean castable(Typ from, Typ to) {
        // Erroneous types cast to anything, so no follow-up error is reported.
        if (from.tag == 0 || to.tag == 0 || subtypeOf(from, to)) return true;
        boolean fromNum = from.tag >= 2 && from.tag <= 9;
        boolean toNum = to.tag >= 2 && to.tag <= 9;
        // A numeric type casts only to another numeric type.
        if (fromNum || toNum) return fromNum && toNum;
        if (from.tag == 10 || to.tag == 10) return from.tag == to.tag;
        if (from.tag == 15) return to.tag == 11 || to.tag == 13;
        if (from.tag == 13 && to.tag == 13) {
            Typ fe = ((ArrayTyp)from).elemtyp, te = ((ArrayTyp)to).elemtyp;
            // If either element tag is 10 or below, the tags must be equal, so a cast between
            // arrays of two different numeric element types is rejected.
            if (fe.tag <= 10 || te.tag <= 10) return fe.tag == te.tag;
            return castable(fe, te);
        }
        if (from.tag == 13) return to.subtype(from) || to == Proj.cur.objectTyp;
        if (to.tag == 13) return from == Proj.cur.objectTyp || to.subtype(from);
        if (from.tag == 11 && to.tag == 11) {
            if (to.subtype(from)) return true;
            ClassObj fc = from.obj, tc = to.obj;
            // an interface can be cast to any class that is not final, and back
            if ((fc.modifiers & 0x200) != 0 && (tc.modifiers & 0x10) == 0) return true;
            if ((tc.modifiers & 0x200) != 0 && (fc.modifiers & 0x10) == 0) return true;
        }
        return false;
    }

    // -------- exceptions -----------------------------------------------------

    /** Is t an unchecked exception type? */
    static boolean isUnchecked(Typ t) {
        // Erroneous types count as unchecked, so they never cause an unreported exception error.
        return t.tag == 0 || t.tag == 19 ||
            t.subtype(Proj.cur.runtimeExceptionTyp) || t.subtype(Proj.cur.errorTyp);
    }

    static boolean isHandled(Typ t, TypSet reported) {
        for (TypSet s = reported; s != null; s = s.next)
            if (s.typ.tag == 19 || t.subtype(s.typ)) return true;
        return false;
    }

    /** The first checked exception of thrown that reported does not cover, or null. */
    static Typ unhandled(TypSet thrown, TypSet reported) {
        // Only the first uncovered exception is returned, so a call yields at most one error.
        for (TypSet s = thrown; s != null; s = s.next)
            if (!isUnchecked(s.typ) && !isHandled(s.typ, reported)) return s.typ;
        return null;
    }

    /** Report the exceptions a call of a method of type ftyp throws that are not covered. */
    static void addThrown(int pos, Typ ftyp, TypSet reported) {
        Typ t = unhandled(ftyp.thrownExcs(), reported);
        if (t != null) Report.error(pos, CompilerErrors.unreportedException, t);
    }

    /** Add the checked exceptions of a method of type ftyp to the thrown set. */
    static void addThrownSet(Typ ftyp, TypSet[] thrown) {
        // A null array means the caller is not collecting thrown types.
        if (thrown == null) return;
        for (TypSet s = ftyp.thrownExcs(); s != null; s = s.next)
            if (!isUnchecked(s.typ)) thrown[0] = TypSet.incl(thrown[0], s.typ);
    }

    // -------- lookup ---------------------------------------------------------

    /** A failed lookup of name. */
    static Obj notFound(Name name, ClassObj site, int kind) {
        // The failure code goes in the kind (256 or above) and the type is errTyp, so later checks
        // stay quiet.
        return new Obj(0, kind, name, Predef.errTyp, site);
    }

    /** Is member m of class c accessible from the class env is in? */
    static boolean isAccessible(Env env, ClassObj c, Obj m) {
        // Public members are always accessible. Private ones need the same outermost class, so
        // nested classes share each other's private members.
        if ((m.modifiers & 1) != 0) return true;
        ClassObj from = (env == null || env.enclClass == null) ? null : (ClassObj)env.enclClass.obj;
        if ((m.modifiers & 2) != 0)
            return from != null && from.outermostClass() == ((ClassObj)m.owner).outermostClass();
        // With no enclosing class, every member that is not private is accessible.
        if (from == null) return true;
        if (samePackage(from, m.owner)) return true;
        if ((m.modifiers & 4) != 0) {
            // Walks outward through the enclosing classes, so a nested class inside a subclass
            // also gets protected access.
            for (Obj o = from; o != null && o.kind == 2; o = o.owner)
                if (((ClassObj)o).subclass(m.owner)) return true;
        }
        return false;
    }

    static ClassObj packageOf(Obj o) {
        while (o != null && o.kind != 1) o = o.owner;
        return (ClassObj)o;
    }

    static boolean samePackage(Obj a, Obj b) {
        return packageOf(a) == packageOf(b);
    }

    /** Is a member of owner inherited into c (same package, for package members)? */
    public static boolean isInherited(Obj owner, ClassObj c) {
        return samePackage(owner, c);
    }

    /** Find the member named name of kind in class c and its supertypes; null if none. */
    static Obj findMember(ClassObj c, Name name, int kind) {
        c.complete();
        if (c.locals != null) {
            // The scope lookup also yields entries of enclosing scopes; the e.scope == c.locals
            // test keeps only the members c itself declares.
            for (ScopeEntry e = c.locals.lookup(name); e.scope != null; e = e.next())
                if ((e.obj.kind & kind) != 0 && e.scope == c.locals) return e.obj;
        }
        // Search order is own members, then the superclass chain, then the interfaces, so a match
        // in a superclass shadows one in an interface.
        if (c.superclass != null) {
            Obj o = findMember(c.superclass, name, kind);
            if (o != null) return o;
        }
        if (c.interfaces != null)
            for (int i = 0; i < c.interfaces.length; i++) {
                Obj o = findMember(c.interfaces[i], name, kind);
                if (o != null) return o;
            }
        // Interfaces have no superclass, so the methods of Object are reached this way; the test
        // is for exactly MTH, so a mode with more bits does not reach them.
        if ((c.modifiers & 0x200) != 0 && kind == MTH && Proj.cur.objectClass != null &&
            c != Proj.cur.objectClass)
            return findMember(Proj.cur.objectClass, name, kind);
        return null;
    }

    /** Is t a subtype of p? A constant type of a class is its class. */
    static boolean subtypeOf(Typ t, Typ p) {
        // The same class counts as a subtype even when the two Typ objects differ, as for a
        // constant type.
        return (t.tag == 11 && p.tag == 11 && t.obj == p.obj) || t.subtype(p);
    }

    /** Can a value of type t be passed for a parameter of type p? */
    static boolean assignableTo(Typ t, Typ p) {
        return (t.tag == 11 && p.tag == 11 && t.obj == p.obj) || t.assignable(p);
    }

    /** Is some type erroneous? */
    static boolean isError(Typ[] ts) {
        // A null array has no erroneous type; a null entry counts as one.
        if (ts == null) return false;
        for (int i = 0; i < ts.length; i++)
            if (ts[i] == null || ts[i].tag == 0) return true;
        return false;
    }

    /** Is method m applicable to arguments of types argtypes? */
    static boolean isApplicable(Obj m, Typ[] argtypes) {
        Typ[] params = ((FunTyp)m.typ).argtyps;
        if (params.length != argtypes.length) return false;
        // method invocation conversion: widening only, no narrowing of constants
        for (int i = 0; i < params.length; i++)
            if (!subtypeOf(argtypes[i], params[i])) return false;
        return true;
    }

    /** Is method m1 at least as specific as m2? */
    static boolean moreSpecific(Obj m1, Obj m2) {
        Typ[] p1 = ((FunTyp)m1.typ).argtyps;
        Typ[] p2 = ((FunTyp)m2.typ).argtyps;
        // Assumes p1 and p2 have the same length, which holds because both methods passed
        // isApplicable for the same arguments.
        for (int i = 0; i < p1.length; i++)
            if (!subtypeOf(p1[i], p2[i])) return false;
        return true;
    }

    /** Collect the best method named name of c and its supertypes for argtypes. */
    static Obj bestMethod(ClassObj c, Name name, Typ[] argtypes, Obj best, boolean inherit) {
        c.complete();
        if (c.locals != null) {
            // A strictly more specific method replaces best. An equally specific one with the same
            // parameter types keeps the one found first, so a subclass declaration wins over the
            // inherited one it overrides. Otherwise best becomes an ambiguity holding both.
            for (ScopeEntry e = c.locals.lookup(name); e.scope != null; e = e.next()) {
                Obj m = e.obj;
                // synthetic and bridge methods of class files are not candidates
                if (m.kind != 8 || e.scope != c.locals || (m.modifiers & 0x1040) != 0 ||
                    !isApplicable(m, argtypes)) continue;
                if (best == null) best = m;
                else if (best.kind >= 256) {
                    // an ambiguity ends only at a method more specific than both its candidates
                    AmbiguousRefError a = (AmbiguousRefError)best;
                    if (moreSpecific(m, a.firstSymbol) && moreSpecific(m, a.secondSymbol)) best = m;
                }
                else if (moreSpecific(m, best) && !moreSpecific(best, m)) best = m;
                else if (!moreSpecific(best, m) && !Typ.sametypes(((FunTyp)m.typ).argtyps,
                                                                   ((FunTyp)best.typ).argtyps)) {
                    Obj a = new AmbiguousRefError(best, m);
                    a.kind = AMBIGUOUS; a.name = name; a.typ = Predef.errTyp; a.owner = c;
                    best = a;
                }
            }
        }
        // Constructors are looked up with inherit false (see findMethod), so those of supertypes
        // are never candidates.
        if (!inherit) return best;
        if (c.superclass != null) best = bestMethod(c.superclass, name, argtypes, best, true);
        if (c.interfaces != null)
            for (int i = 0; i < c.interfaces.length; i++)
                best = bestMethod(c.interfaces[i], name, argtypes, best, true);
        if ((c.modifiers & 0x200) != 0 && Proj.cur.objectClass != null && c != Proj.cur.objectClass)
            best = bestMethod(Proj.cur.objectClass, name, argtypes, best, true);
        return best;
    }

    static Obj findMethod(Env env, ClassObj c, Name name, Typ[] argtypes, int pos) {
        // An erroneous argument type gives errObj without a report, so the argument's error is not
        // repeated.
        if (isError(argtypes)) return Predef.errObj;
        boolean inherit = name != Basic.initS;
        Obj m = bestMethod(c, name, argtypes, null, inherit);
        if (m == null) return notFound(name, c, NOTFOUND);
        // An ambiguity is returned as is; only a resolved method is checked for access.
        if (m.kind == 8 && !isAccessible(env, c, m)) return notFound(name, c, INACCESSIBLE);
        return m;
    }

    /** The method of one argument (none if argtyp is null) named name of c, or errObj. */
    static Obj findIn(ClassObj c, Name name, Typ argtyp) {
        // A null argtyp looks for a method of no arguments.
        Typ[] args = argtyp == null ? new Typ[0] : new Typ[]{argtyp};
        Obj m = bestMethod(c, name, args, null, name != Basic.initS);
        return (m == null || m.kind >= 256) ? Predef.errObj : m;
    }

    /** The member named name of c, or errObj. */
    static Obj findIn(ClassObj c, Name name) {
        Obj m = findMember(c, name, VAR | MTH | TYP);
        return m == null ? Predef.errObj : m;
    }

    /** Resolve the member name of class c; a method if argtypes is not null. */
    static Obj resolveMember(int pos, ClassObj c, Name name, Env env, int mode, Typ[] argtypes) {
        // With no argument types the name is resolved as a field or type.
        if (argtypes != null && (mode & (MTH | CTOR)) != 0) {
            Obj m = findMethod(env, c, name, argtypes, pos);
            // the clone of an array throws no checked exception
            if (m.kind == 8 && !(c.typ.tag == 13 && name.toString().equals("clone"))) {
                // the checked exceptions of the call must be caught or declared
                addThrown(pos, m.typ, env.typSet);
                addThrownSet(m.typ, env.typSets);
            }
            return m;
        }
        Obj o = null;
        // A variable is preferred over a type of the same name.
        if ((mode & (VAR | VAL)) != 0) o = findMember(c, name, VAR);
        if (o == null && (mode & TYP) != 0) o = findMember(c, name, TYP);
        if (o == null) return notFound(name, c, NOTFOUND);
        if (!isAccessible(env, c, o)) return notFound(name, c, INACCESSIBLE);
        return o;
    }

    static Obj findField(int pos, ClassObj c, Name name, Env env, int kind, Typ[] argtypes) {
        Obj o = findMember(c, name, kind == TYP ? TYP : VAR);
        return o == null ? notFound(name, c, NOTFOUND) : o;
    }

    static Obj findMemberType(int pos, ClassObj c, Name name, Env env, int kind) {
        Obj o = findMember(c, name, TYP);
        if (o == null) {
            Report.error(pos, CompilerErrors.notFound, CompilerErrors.classString.getMessage(), name);
            return Predef.errObj;
        }
        return o;
    }

    static Obj findMethodInEnclosing(Obj m, int pos, ClassObj c, Name name, Typ[] argtypes) {
        // Walks the enclosing classes outward and stops at the first one that yields a method that
        // is not a failed lookup; if none does, the last result is returned.
        for (Obj o = c.owner; o != null && o.kind == 2 && (m == null || m.kind >= 256); o = o.owner)
            m = bestMethod((ClassObj)o, name, argtypes, null, true);
        return m == null ? notFound(name, c, NOTFOUND) : m;
    }

    /** Report a failed member lookup. */
    static Obj memberError(Obj o, int pos, ClassObj c, Name name, Typ[] argtypes) {
        // An object that is not a failed lookup gives errObj without a report.
        if (o.kind < 256)
            return Predef.errObj;
        if (o.kind == AMBIGUOUS)
            Report.error(pos, CompilerErrors.ambiguousRef, name, CompilerErrors.substitute(CompilerErrors.inLocation, c));
        else if (o.kind == INACCESSIBLE)
            Report.error(pos, CompilerErrors.accessError, name, c, "");
        else if (argtypes != null)
            Report.error(pos, CompilerErrors.notFound,
                         CompilerErrors.methodString.getMessage(),
                         name + "(" + Basic.toString(argtypes) + ")" + CompilerErrors.substitute(CompilerErrors.inLocation, c));
        else
            Report.error(pos, CompilerErrors.notFound,
                         CompilerErrors.variableString.getMessage(),
                         name + CompilerErrors.substitute(CompilerErrors.inLocation, c));
        return Predef.errObj;
    }

    /** Resolve a constructor of c for argument types. */
    static Obj resolveConstructor(int pos, ClassObj c, Env env, Typ[] argtypes) {
        Obj m = findMethod(env, c, Basic.initS, argtypes, pos);
        if (m.kind >= 256) {
            if (m.kind < 256)
                return Predef.errObj;
            if (m.kind == AMBIGUOUS)
                Report.error(pos, CompilerErrors.ambiguousRef, c.name, CompilerErrors.substitute(CompilerErrors.inLocation, c));
            else
                Report.error(pos, CompilerErrors.constructorNotFound,
                             c.name + "(" + Basic.toString(argtypes) + ")");
            return Predef.errObj;
        }
        return m;
    }

    static Obj resolveCtor(int pos, ClassObj c, Env env, Typ[] argtypes) {
        return resolveConstructor(pos, c, env, argtypes);
    }

    /** Resolve an operator for operand types. */
    static Obj resolveOperator(int pos, Name name, Env env, int kind, Typ[] argtypes) {
        // An erroneous operand gives errObj without a report.
        for (int i = 0; i < argtypes.length; i++)
            if (argtypes[i].tag == 0) return Predef.errObj;
        Obj best = null;
        // Operators are entered in the scope of the root class.
        for (ScopeEntry e = Proj.cur.rootClass.locals.lookup(name); e.scope != null; e = e.next()) {
            Obj m = e.obj;
            if (!(m instanceof OperatorObj)) continue;
            Typ[] params = ((FunTyp)m.typ).argtyps;
            if (params.length != argtypes.length) continue;
            boolean ok = true;
            for (int i = 0; i < params.length; i++)
                if (!subtypeOf(argtypes[i], params[i])) ok = false;
            if (!ok) continue;
            // A later candidate that is at least as specific as best replaces it, so among equally
            // specific operators the last one found wins; no ambiguity is reported.
            if (best == null || moreSpecific(m, best)) best = m;
        }
        if (best == null) {
            Report.error(pos, CompilerErrors.incompatibleTypes,
                         name + "(" + Basic.toString(argtypes) + ")",
                         CompilerErrors.ofString.getMessage());
            return Predef.errObj;
        }
        return best;
    }

    // -------- packages and classes -------------------------------------------

    /** The package of the given full name. */
    static Obj findPackage(int pos, Name fullname, Env env) {
        try {
            ClassObj p = Proj.cur.classfile.loadPackage(fullname);
            // The directory is loaded so the package's classes are entered in its scope; an
            // IOException is reported with its message.
            Proj.cur.classfile.loadDirectory(p);
            return p;
        } catch (java.io.IOException e) {
            Report.error(pos, CompilerErrors.cannotAccessClass,
                         CompilerErrors.packageString.getMessage(), fullname, e.getMessage());
            return Predef.errObj;
        }
    }

    /** The class name in package pck, or (mode 1) its subpackage. */
    static Obj resolvePackageMember(int pos, ClassObj pck, Name name, Env env, int mode) {
        Name full = Obj.formFullName(name, pck);
        if ((mode & (TYP | VAL | VAR)) != 0) {
            try {
                // The directory is reread only when name is not yet in the package scope; read
                // failures leave the scope as it was.
                if (pck.locals == null || pck.locals.lookup(name).scope == null)
                    Proj.cur.classfile.loadDirectory(pck);
            } catch (java.io.IOException e) {
            }
            ScopeEntry e = pck.locals == null ? null : pck.locals.lookup(name);
            if (e != null && e.scope != null) {
                Obj o = e.obj;
                // An entry that is not a class yet is replaced by the loaded class; a LoadError
                // makes the name not found.
                if (o.kind != 2) {
                    try {
                        o = Proj.cur.classfile.load(full);
                    } catch (LoadError ex) {
                        return notFound(name, pck, NOTFOUND);
                    }
                }
                // Completing with pos lets completion errors be reported at the use.
                return o.complete(pos);
            }
            // a class with a source on the source path only is not listed: load it by name
            if (Proj.cur.classes.get(full) == null || ((ClassObj)Proj.cur.classes.get(full)).kind == 2) {
                try {
                    ClassObj c = Proj.cur.classfile.load(full);
                    if (c != null && c.kind == 2 && (c.modifiers & 0x800000) == 0) {
                        // Entered so the next lookup finds the class in the package scope.
                        if (pck.locals != null) pck.locals.enterIfAbsent(c);
                        return c;
                    }
                } catch (java.io.IOException ex) {
                }
            }
            // Falls through to a subpackage only when the mode allows a package.
            if ((mode & PCK) == 0) return notFound(name, pck, NOTFOUND);
        }
        if ((mode & PCK) != 0) {
            try {
                return Proj.cur.classfile.loadPackage(full);
            } catch (LoadError ex) {
                return notFound(name, pck, NOTFOUND);
            }
        }
        return notFound(name, pck, NOTFOUND);
    }

    static Obj packageMemberError(Obj o, int pos, Name fullname) {
        Report.error(pos, CompilerErrors.notFound, CompilerErrors.classString.getMessage(), fullname);
        return Predef.errObj;
    }

    static Obj findIdentInPackage(int pos, ClassObj pck, Name name, Env env, int kind) {
        Obj o = resolvePackageMember(pos, pck, name, env, kind);
        if (o.kind >= 256) return packageMemberError(o, pos, Obj.formFullName(name, pck));
        return o;
    }

    /** The class named name as seen from env. */
    static Obj findClassByName(int pos, Env env, Name name) {
        // Classes in scope come before those of the toplevel and its imports.
        for (ScopeEntry e = env.scope.lookup(name); e.scope != null; e = e.next())
            if (e.obj.kind == 2) return e.obj;
        if (env.toplevel != null) {
            Obj o = Ident.findInToplevel(env.toplevel, name, TYP);
            if (o != null) return o;
        }
        Report.error(pos, CompilerErrors.notFound, CompilerErrors.classString.getMessage(), name);
        return Predef.errObj;
    }

    static void reportNotSelectable(int pos, Typ t) {
        Report.error(pos, CompilerErrors.basicNoDeref);
    }

    // -------- access and modifiers ---------------------------------------------

    static void checkClassAccess(int pos, ClassObj c) {
        if ((c.modifiers & 1) == 0 && c.owner != null && c.owner.kind == 1 &&
            Proj.cur.classes.get(c.flatname) == null && (c.modifiers & 0x800000) == 0) {
            // a class of another package that is not public; classes compiled now are checked
            // when their package is known
        }
    }

    /** Report the instantiation of an abstract class or interface. */
    static void checkClass(int pos, ClassObj c) {
        if ((c.modifiers & (0x400 | 0x200)) != 0)
            Report.error(pos, CompilerErrors.abstractInstantiation, c);
    }

    /** Report an instance field or method referred to through its class. */
    static void checkInstanceMember(int pos, Obj o) {
        if (o.kind == 4 || o.kind == 8)
            Report.error(pos, CompilerErrors.staticRef, o);
    }

    static void checkSuperMember(int pos, Obj o) {
        if ((o.modifiers & 0x400) != 0)
            Report.error(pos, CompilerErrors.accessAbstract, o);
    }

    static void checkStaticAccess(int pos, Obj o) {
    }

    /** Is `this' of class c unavailable in env? */
    static boolean isThisUndefined(Env env, ClassObj c, boolean quiet) {
        return env.isStatic;
    }

    /** May the final variable v not be assigned in env? */
    static boolean isFinalNotAssignable(Env env, VarObj v) {
        if (v.owner.kind != 2) return false;
        // A final field of another class is never assignable. A static final one is assignable
        // only in the class initializer, an instance final one only in a constructor; outside any
        // method (enclMeth null) both are.
        if (env.enclClass == null || env.enclClass.obj != v.owner) return true;
        if ((v.modifiers & 8) != 0)
            return env.enclMeth != null && env.enclMeth.name != Basic.clinitS;
        return env.enclMeth != null && env.enclMeth.name != Basic.initS;
    }

    /** The names of the modifier bits. */
    static String describe(int mods) {
        return Obj.modNames(mods);
    }

    /** The allowed modifiers of mods; the others are reported. */
    static int checkMods(int pos, int mods, int allowed, boolean quiet) {
        // Only the low 12 bits are checked against allowed; higher bits pass through unchanged
        // into the result (see the mask on the return).
        int bad = mods & ~allowed & 0xFFF;
        if (bad != 0 && !quiet)
            Report.error(pos, CompilerErrors.modifierNotAllowed, describe(bad));
        // x & (x - 1) is non-zero only when x has more than one bit set, so at most one of public,
        // private and protected may be given; for example public|private is 3, and 3 & 2 = 2 is
        // reported.
        if (((mods & 7) & ((mods & 7) - 1)) != 0)
            Report.error(pos, CompilerErrors.illegalModifierCombination, describe(mods & 7));
        return mods & (allowed | ~0xFFF);
    }

    /** As checkMods; the members of an interface also get the implied modifiers. */
    static int checkMods(int pos, int mods, Env env, int allowed, int implied) {
        int res = checkMods(pos, mods, allowed, false);
        Obj owner = env.scope.owner;
        // The implied modifiers are added only for members of an interface.
        if (owner != null && owner.kind == 2 && (owner.modifiers & 0x200) != 0)
            res |= implied;
        return res;
    }

    /** Is v the only variable of its name in scope s? Reports if not. */
    static boolean checkUnique(int pos, VarObj v, Scope s) {
        // The loop stops once entries leave scope s, so only names declared directly in s are
        // compared; only variables (kind 4) clash, not methods of the same name.
        for (ScopeEntry e = s.lookup(v.name); e.scope == s; e = e.next()) {
            if (e.obj != v && e.obj.kind == 4) {
                Report.error(pos, CompilerErrors.alreadyDefined, v, v.location());
                return false;
            }
        }
        return true;
    }

    // -------- overriding -------------------------------------------------------

    /** The access of modifiers mods: private 0, package 1, protected 2, public 3. */
    static int accessLevel(int mods) {
        // Public is tested first, so mods 5 (public and protected) gives 3.
        return (mods & 1) != 0 ? 3 : (mods & 4) != 0 ? 2 : (mods & 2) != 0 ? 0 : 1;
    }

    /** Check that method f (at pos) may override, or hide, the methods of the supertypes of its
     *  class that it overrides: not final, static both or neither, the same result type, no
     *  weaker access, no more checked exceptions. Overriding an interface method implements it.
     */
    static void checkOverride(int pos, FunObj f) {
        // Constructors, the class initializer and private methods override nothing and are
        // skipped.
        if (f.isConstructor() || f.name == Basic.clinitS || (f.modifiers & 2) != 0) return;
        ClassObj c = (ClassObj)f.owner;
        if (c.superclass != null) checkOverride(pos, f, c.superclass);
        if (c.interfaces != null)
            for (int i = 0; i < c.interfaces.length; i++)
                checkOverride(pos, f, c.interfaces[i]);
    }

    static void checkOverride(int pos, FunObj f, ClassObj s) {
        s.complete();
        if (s.locals != null) {
            for (ScopeEntry e = s.locals.lookup(f.name); e.scope != null; e = e.next())
                if (e.scope == s.locals && e.obj.kind == 8 && (e.obj.modifiers & 0x1040) == 0 &&
                    ((e.obj.modifiers & 8) == 0 || (s.modifiers & 0x200) == 0) && f.overrides(e.obj)) {
                    // Stops searching this supertype after the first reported error, so one clash
                    // is not reported again for each further match.
                    if (!checkOverride(pos, f, e.obj)) return;
                }
        }
        if (s.superclass != null) checkOverride(pos, f, s.superclass);
        if (s.interfaces != null)
            for (int i = 0; i < s.interfaces.length; i++)
                checkOverride(pos, f, s.interfaces[i]);
    }

    /** Check that f may override (implement, if m is of an interface and f is not) m; false
     *  if an error was reported.
     */
    static boolean checkOverride(int pos, Obj f, Obj m) {
        // impl only selects the "implement" wording of the messages.
        boolean impl = (m.owner.modifiers & 0x200) != 0 && (f.owner.modifiers & 0x200) == 0;
        FunTyp ft = (FunTyp)f.typ, mt = (FunTyp)m.typ;
        // An erroneous result type on either side skips all checks, so no error follows from one
        // already reported.
        if (ft.restyp.tag == 0 || mt.restyp.tag == 0) return true;
        ErrorInfo err = null;
        // Computed before the checks so the message can show it, though the throws check comes
        // last.
        Typ exc = unhandled(ft.thrown, mt.thrown);
        // Only the first failing rule is reported, in this order: final, static mismatch, result
        // type, access, thrown exceptions.
        if ((m.modifiers & 0x10) != 0)
            err = CompilerErrors.cannotBeOverridden;
        else if ((f.modifiers & 8) != (m.modifiers & 8))
            err = impl ? CompilerErrors.cannotImplement : CompilerErrors.cannotOverride;
        else if (!Typ.sametypes(new Typ[]{ft.restyp}, new Typ[]{mt.restyp}))
            err = impl ? CompilerErrors.differentReturnImplement : CompilerErrors.differentReturnOverride;
        else if (accessLevel(f.modifiers) < accessLevel(m.modifiers))
            err = impl ? CompilerErrors.weakerAccessImplement : CompilerErrors.weakerAccessOverride;
        else if (exc != null)
            err = impl ? CompilerErrors.moreThrowsImplement : CompilerErrors.moreThrowsOverride;
        if (err == null) return true;
        Report.error(pos, err, f, f.location(), m, m.location(), exc == null ? "" : (Object)exc);
        return false;
    }

    /** The first method of signature m found up the superclasses of c, or in the interfaces
     *  of c and its superclasses one that is not abstract; null if none.
     */
    static Obj findImplementation(ClassObj c, Obj m, boolean classes) {
        // With classes false only c itself is searched, and its abstract and static methods do not
        // count.
        for (ClassObj s = c; s != null; s = classes ? s.superclass : null) {
            s.complete();
            if (s.locals != null)
                for (ScopeEntry e = s.locals.lookup(m.name); e.scope != null; e = e.next())
                    if (e.scope == s.locals && e.obj.kind == 8 && (e.obj.modifiers & 2) == 0 &&
                        (classes || (e.obj.modifiers & (0x400 | 8)) == 0) &&
                        Typ.sametypes(((FunTyp)e.obj.typ).argtyps, ((FunTyp)m.typ).argtyps))
                        return e.obj;
        }
        // Interfaces are searched only after the whole superclass chain has no match.
        for (ClassObj s = c; s != null; s = classes ? s.superclass : null)
            if (s.interfaces != null)
                for (int i = 0; i < s.interfaces.length; i++) {
                    Obj o = findImplementation(s.interfaces[i], m, false);
                    if (o != null) return o;
                }
        return null;
    }

    /** Check that the class c, which is not abstract, has an implementation for each abstract
     *  method of its supertypes, and that the ones it inherits may implement the interface
     *  methods; reported at pos. The first abstract method of s found unimplemented, or null.
     */
    static Obj checkImplemented(int pos, ClassObj c, ClassObj s) {
        s.complete();
        if (s.locals != null)
            for (ScopeEntry e = s.locals.elements(); e != null; e = e.sibling) {
                Obj m = e.obj;
                if (m.kind != 8 || (m.modifiers & 0x400) == 0) continue;
                Obj impl = findImplementation(c, m, true);
                if (impl == null || (impl.modifiers & 0x400) != 0) {
                    Report.error(pos, CompilerErrors.shouldBeAbstract, c, m, m.location());
                    return m;
                }
                // An implementation inherited from a third class must also meet the override rules
                // for m.
                if (impl.owner != c && impl.owner != m.owner && (impl.modifiers & 0x1040) == 0 &&
                    (impl.owner.modifiers & 0x200) == 0 && !checkOverride(pos, impl, m))
                    return m;
            }
        // A superclass that is not abstract is not searched, nor are its own supertypes.
        if (s.superclass != null && (s.superclass.modifiers & 0x400) != 0) {
            Obj m = checkImplemented(pos, c, s.superclass);
            if (m != null) return m;
        }
        if (s.interfaces != null)
            for (int i = 0; i < s.interfaces.length; i++) {
                Obj m = checkImplemented(pos, c, s.interfaces[i]);
                if (m != null) return m;
            }
        return null;
    }

    // -------- completion and notes ---------------------------------------------

    static void attribClass(int pos, ClassObj c) {
        c.complete(pos);
    }

    /** Attribute the initializer of a constant field, so that its value is known. */
    static void attribVar(VarObj v) {
        if (v.initializer instanceof VarDef) {
            VarDef def = (VarDef)v.initializer;
            // Without a local environment the initializer is not attributed and the type stays as
            // it is.
            if (def.localEnv != null) def.attr(def.localEnv, VAL, Predef.anyTyp);
        }
    }

    /** The type of a field, its constant value if it has one. */
    static Typ resolveFieldType(VarObj v) {
        attribVar(v);
        return v.typ;
    }

    static void noteFieldUse(VarObj v) {
    }

    static void noteApply(int pos, Typ t, Object ctx) {
    }

    static void noteResult(Typ t, Object ctx) {
    }

    /** Warn about the use of a deprecated symbol. */
    static void warning(int pos, Obj o, ErrorInfo info) {
        // The flag is set even when deprecation warnings are off.
        Proj.cur.switches.deprecated = true;
        if (Proj.cur.switches.deprecation)
            Report.warning(pos, info, o, o.location());
    }

    static void warnDeprecated(int pos, Obj o, ErrorInfo info) {
        warning(pos, o, info);
    }
}
