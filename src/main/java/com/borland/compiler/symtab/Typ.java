package com.borland.compiler.symtab;

import com.borland.compiler.interfaces.JavaName;
import com.borland.compiler.interfaces.JavaSym;
import com.borland.compiler.interfaces.JavaTyp;

import java.util.Enumeration;

/**
 * Types and supporting methods.
 * <p>
 * Every type has a tag.
 */
public class Typ extends Forwardable implements SymConstants, JavaTyp {

    public static int count = 0;

    public int tag;
    public ClassObj obj;

    /**
     * The hash code for the type
     */
    int nameIndex;

    // JavaTyp Impl

    public Enumeration arguments() {
        // Always throws; callers use argumentTypes instead.
        throw new InternalError("not yet implemented");
    }

    public Enumeration argumentTypes() {
        return new ArrayEnumeration(argTyps());
    }

    public Enumeration thrownExceptions() {
        return new TypSetEnumeration(thrownExcs());
    }

    public JavaTyp resultType() {
        return resTyp();
    }

    public JavaTyp elementType() {
        return elemTyp();
    }

    public JavaSym defining() {
        return obj;
    }

    public JavaName signature() {
        return ClassFile.typeSig(this, false);
    }

    public int tag() {
        return tag;
    }

    /** Record builtin primitive type. */
    static Typ makeBuiltin(int t, String name) {
        return registerBuiltin(t, name, null, null);
    }

    /** Register a builtin primitive type into Proj.typOfTag table. */
    static Typ registerBuiltin(int t, String name, String boxed, String jni) {
        // Creates the type and its own class object, shares the root class's locals, and fills
        // this tag's slots in the per-project tables.
        Name thisName = Name.fromString(name);
        Typ ty = new Typ(t, thisName);
        ty.obj.locals = Proj.cur.rootClass.locals;
        Proj.cur.typOfTag[t] = ty;
        // A primitive with no wrapper class gets a null boxed name.
        if (boxed != null)
            Proj.cur.boxedName[t] = Name.fromString("java.lang." + boxed);
        else
            Proj.cur.boxedName[t] = null;
        Proj.cur.jniName[t] = jni;
        return ty;
    }

    /**
     * Determine whether any of a list of types is an error type.
     */
    public static boolean isError(Typ[] ts) {
        for (int i = 0; i < ts.length; i++)
            if (isError(ts[i]))
                return true;
        return false;
    }

    /**
     * Determine whether a type is an error type
     */
    public static boolean isError(Typ t) {
        if (t == null) {
            return false;
        } else {
            // Tag 0 is the error type; tags 13 (arrays) and 14 (method types) are checked through
            // their component types.
            switch (t.tag) {
            case 0:
                return true;
            case 13:
                return isError(((ArrayTyp) t).elemtyp);
            case 14:
                return isError(((FunTyp) t).argtyps) || isError(((FunTyp) t).restyp);
            default:
                return false;
            }
        }
    }

    /**
     * Return array dimension = 0.
     */
    public int dimension() {
        return 0;
    }

    /**
     * Return element type = null.
     */
    public Typ elemTyp() {
        return null;
    }

    /**
     * Return base name of this type, for use in external names.
     */
    public String baseName() {
        // Class types map the three fixed JNI types first; primitive tags below 11 use the jniName
        // table, and anything else throws.
        if (tag == 11) {
            if (this == Proj.cur.objectTyp)
                return "jobject";
            if (this == Proj.cur.classTyp)
                return "jclass";
            if (this == Proj.cur.stringTyp)
                return "jstring";
            return obj.linkName(true).toString();
        } else if (tag < 11)
            return Proj.cur.jniName[tag];
        else
            throw new CompilerError("baseName" + this);
    }

    /**
     * Return base type of this type, for use in external names.
     */
    public Typ baseTyp() {
        return this;
    }

    /**
     * Return C type declaration for formals of this type.
     */
    public String cParamDecl() {
        switch (tag) {
        case 11:
            if (this == Proj.cur.objectTyp)
                return "jobject";
            if (this == Proj.cur.classTyp)
                return "jclass";
            if (this == Proj.cur.stringTyp)
                return "jstring";
            return obj.linkName(true).toString() + "*";
        case 13:
            // Array declarations combine base name and dimension, for example base name jint with
            // dimension 2 gives "jint2Array*".
            return baseName() + dimension() + "Array*";
        default:
            if (Proj.cur.jniName[tag] == null)
                throw new CompilerError("cParamDecl");
            return Proj.cur.jniName[tag];
        }
    }

    /**
     * Return C type declaration for this type.
     */
    public String cTypDecl() {
        switch (tag) {
        case 11:
            if (this == Proj.cur.objectTyp || this == Proj.cur.classTyp || this == Proj.cur.stringTyp)
                throw new CompilerError("cTypDecl");
            return "struct " + obj.linkName(true).toString();
        case 13:
            return "struct " + baseName() + dimension() + "Array";
        default:
            throw new CompilerError("cTypDecl");
        }
    }

    /**
     * Return internal type code of this type.
     */
    public int typecode() {
        // Maps type tags to internal type codes; tags with no code, including 0, 1 and 3, throw
        // InternalError.
        switch (tag) {
        case 2:
            return 8;
        case 4:
            return 5;
        case 5:
            return 9;
        case 6:
            return 10;
        case 7:
            return 11;
        case 8:
            return 6;
        case 9:
            return 7;
        case 10:
            return 4;
        case 11:
            return 2;
        case 12:
            return 3;
        case 13:
            return 1;
        default:
            throw new InternalError("typeCode " + tag);
        }
    }

    /**
     * Return exception set of this method type.
     */
    public TypSet thrownExcs() {
        return null;
    }

    /**
     * Return the result type of this method type, or null if this is no method type.
     */
    public Typ resTyp() {
        return null;
    }

    /**
     * Return the argument types of this type, or null if this is no method type.
     */
    public Typ[] argTyps() {
        return null;
    }

    /**
     * Are lists of types identical?
     */
    public static boolean sametypes(Typ[] ts, Typ[] ss) {
        if (ts.length != ss.length)
            return false;
        for (int i = 0; i < ts.length; i++)
            if (ts[i].tag <= 12 && ts[i].tag != 11 || ts[i].tag == 15) {
                if (ts[i].tag != ss[i].tag)
                    return false;
            } else {
                if (ts[i] != ss[i])
                    return false;
            }
        return true;
    }

    /**
     * Are lists of types in pairwise subtype related?
     */
    public static boolean subtypes(Typ[] ts, Typ[] ss) {
        if (ts.length != ss.length)
            return false;
        for (int i = 0; i < ts.length; i++)
            if (!ts[i].subtype(ss[i]))
                return false;
        return true;
    }

    /**
     * Is type assignable to type
     */
    public boolean assignable(Typ a) {
        return subtype(a);
    }

    /**
     * Is this a subtype of a?
     */
    public boolean subtype(Typ a) {
        // Every type is a subtype of itself and of tags 0 and 19; tag 0 is also a subtype of
        // everything.
        if (this == a || a.tag == 0 || a.tag == 19) {
            return true;
        } else {
            switch (tag) {
            case 0:
                return true;
            case 2:
                // Numeric widening runs along tags 5 to 9: tag 6 accepts 6..9 but not 5, tag 2
                // accepts 2 and 5..9, and tag 4 accepts 4 and 6..9.
                return a.tag == 2 || 5 <= a.tag && a.tag <= 9;
            case 4:
                return a.tag == 4 || 6 <= a.tag && a.tag <= 9;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                return tag <= a.tag && a.tag <= 9;
            case 10:
                return a.tag == 10;
            case 11: {
                ClassObj c = this.obj;
                // Only the superclass and the interfaces are searched, since identity was already
                // checked above; subclass is assumed to be reflexive.
                if (c.superclass != null && c.superclass.subclass(a.obj))
                    return true;
                for (int i = 0; i < c.interfaces.length; i++)
                    if (c.interfaces[i].subclass(a.obj))
                        return true;
                return false;
            }
            case 12:
                return a.tag == 12;
            case 15:
                // Tag 15 is a subtype of class, array, method and tag 15 types.
                return a.tag == 11 || a.tag == 13 || a.tag == 15 || a.tag == 14;
            case 19:
                return false;
            default:
                throw new CompilerError("subtype " + this.obj.name + tag);
            }
        }
    }

    /**
     * Is this object of type boolean and false?
     */
    public boolean isFalse() {
        return isConstant() && constValue().intValue() == 0;
    }

    /**
     * Is this object of type boolean and true?
     */
    public boolean isTrue() {
        return isConstant() && constValue().intValue() != 0;
    }

    /**
     * Return constant corresponding to constant type this.
     */
    public ConstTyp constValue() {
        return constValue(tag);
    }

    /**
     * Return constant corresponding to this type, for the given tag tg.
     */
    public ConstTyp constValue(int tg) {
        throw new CompilerError();
    }

    /**
     * Does this type contain a constant type?
     */
    public boolean isConstant() {
        return false;
    }

    /**
     * Complete the class object of this type.
     * 
     * @param stage
     *            The processing stage up to which the completion is to be done
     */
    public void complete(int stage) {
        obj.complete(stage);
    }

    /**
     * Return full name of this type.
     */
    public String toString() {
        if (obj == null)
            return "?";
        return obj.fullName().toString();
    }

    /**
     * make new class type from class object
     */
    static Typ ofClass(int tag, ClassObj obj) {
        // Class types use the class object's hash code as nameIndex, while primitive types use
        // their name index.
        return new Typ(tag, obj, obj.hashCode());
    }

    /**
     * construct type with new class for primitive types
     */
    public Typ(int tag, Name nm) {
        this.tag = tag;
        // Each primitive type gets its own class object inside the root package.
        this.obj = new ClassObj(1, 2, nm, this, Proj.cur.rootPackage);
        this.nameIndex = nm.index;
    }

    /**
     * construct type from class for class object and tag
     */
    public Typ(int tag, ClassObj obj, int hash) {
        this.tag = tag;
        this.obj = obj;
        this.nameIndex = hash;
    }

}
