package com.borland.compiler.symtab;

import com.borland.compiler.util.Hashtable;

import java.io.IOException;

/** The predefined part of the symbol table: the basic types, the predefined classes and
 *  constants, the operators, and the tables that intern array, function and constant types.
 */
public class Predef implements SymConstants {

    /** The error type, the type that matches any type, and the error symbol.
     */
    public static Typ errTyp;
    /**
     * errTyp, anyTyp and errObj are static: every Predef's initBuiltins replaces the ones all
     * others see.
     */
    public static Typ anyTyp;
    public static Obj errObj;

    /** The basic type of each type tag.
     */
    public Typ[] typOfTag = new Typ[21];

    /** The wrapper class name and the JNI name of each basic type tag.
     */
    public Name[] boxedName = new Name[21];
    public String[] jniName = new String[21];

    /** Interning tables.
     */
    public ArrayTyp[] arrayTypTable = new ArrayTyp[512];
    public FunTyp[] funTypTable = new FunTyp[2048];
    public ConstTyp[] constTypTable = new ConstTyp[1024];
    /**
     * The same array as constTypTable, not a copy; both names index one table.
     */
    public ConstTyp[] constTable = constTypTable;

    /** Classes by flat name, packages by full name, and the classes compiled in this run.
     */
    public Hashtable classes = new Hashtable(1021);
    public Hashtable packages = new Hashtable(101);
    public Hashtable compiled = new Hashtable(101);

    /** The unnamed package, and the class that owns the operators.
     */
    public ClassObj rootPackage;
    public ClassObj rootClass;

    public Scope emptyScope;
    public Scope arrayScope;

    public Typ byteTyp, charTyp, shortTyp, intTyp, longTyp, floatTyp, doubleTyp,
        booleanTyp, voidTyp, nullTyp, funTyp, arrayTyp, arrayBooleanTyp;

    public Typ objectTyp, classTyp, stringTyp, throwableTyp, errorTyp,
        runtimeExceptionTyp, cloneableTyp, serializableTyp;

    public ClassObj objectClass, classClass, stringClass, ievaluatorContextClass;

    public TypSet anyTypSet;

    /** The predefined variables: length of arrays, null, true and false.
     */
    public VarObj lengthVar, nullConst, trueConst, falseConst;

    /** Is the predefined part entered?
     */
    public boolean initialized = false;

    /**
     * Looked up on first use; an error result is kept, so a failed lookup is not repeated.
     */
    private Obj concatMeth;
    private Obj stringBufferObj;

    static final Name lengthS = Name.fromString("length");
    static final Name nullS = Name.fromString("null");
    static final Name trueS = Name.fromString("true");
    static final Name falseS = Name.fromString("false");
    static final Name stringBufferS = Name.fromString("java.lang.StringBuffer");
    static final Name ievaluatorContextS = Name.fromString("com.borland.compiler.loader.IEvaluatorContext");

    /** Enter the basic types, operators and predefined classes.
     */
    public void init() throws IOException {
        if (initialized) return;
        // This Predef must be a Proj; the casts here and below throw otherwise.
        Proj.cur = (Proj)this;
        // Skipped when initBuiltins already ran; a non-null rootClass marks that.
        if (rootClass == null) initBuiltins();
        loadPredefined();
        // Set only after loading succeeds, so a failed init can be called again and then skips
        // initBuiltins.
        initialized = true;
    }

    /** Enter the basic types, the root scopes and the operators on basic types; these need no
     *  class path, so sources can be parsed before init.
     */
    void initBuiltins() {
        emptyScope = new Scope(null, null);
        rootPackage = ClassObj.newPackage(Obj.EmptyS, null);
        rootPackage.locals = new Scope(null, rootPackage);
        rootClass = new ClassObj(1, 2, Obj.EmptyS, null, rootPackage);
        rootClass.locals = new Scope(null, rootClass);
        rootClass.typ = new Typ(11, rootClass, 0);

        errTyp = Typ.registerBuiltin(0, "<error>", null, null);
        byteTyp = Typ.registerBuiltin(2, "byte", "Byte", "jbyte");
        charTyp = Typ.registerBuiltin(4, "char", "Character", "jchar");
        shortTyp = Typ.registerBuiltin(5, "short", "Short", "jshort");
        intTyp = Typ.registerBuiltin(6, "int", "Integer", "jint");
        longTyp = Typ.registerBuiltin(7, "long", "Long", "jlong");
        floatTyp = Typ.registerBuiltin(8, "float", "Float", "jfloat");
        doubleTyp = Typ.registerBuiltin(9, "double", "Double", "jdouble");
        booleanTyp = Typ.registerBuiltin(10, "boolean", "Boolean", "jboolean");
        voidTyp = Typ.registerBuiltin(12, "void", "Void", "void");
        nullTyp = Typ.registerBuiltin(15, "<nulltype>", null, null);
        funTyp = Typ.registerBuiltin(14, "<method>", null, null);
        anyTyp = Typ.registerBuiltin(19, "<any>", null, null);
        // Tag 18 has no type of its own and maps to int.
        typOfTag[18] = intTyp;
        anyTypSet = new TypSet(anyTyp, null);
        errObj = new Obj(0, 0, Basic.errorS, errTyp, rootClass);

        arrayScope = new Scope(null, null);
        ClassObj arrayClass = new ClassObj(1, 2, Name.fromString("Array"), null, rootPackage);
        arrayTyp = new Typ(13, arrayClass, 0);
        arrayClass.typ = arrayTyp;
        // The array class's scope holds only length; loadPredefined adds its superclass and
        // interfaces once those classes are loaded.
        arrayClass.locals = arrayScope;
        lengthVar = new VarObj(1 | 16, lengthS, intTyp, arrayClass);
        arrayScope.enter(lengthVar);

        nullConst = new VarObj(1 | 8 | 16, nullS, nullTyp, rootClass);
        // true and false get constant types, boolean with value 1 and 0, not plain booleanTyp.
        trueConst = new VarObj(1 | 8 | 16, trueS, IntConst.make(10, 1), rootClass);
        falseConst = new VarObj(1 | 8 | 16, falseS, IntConst.make(10, 0), rootClass);
        rootClass.locals.enter(nullConst);
        rootClass.locals.enter(trueConst);
        rootClass.locals.enter(falseConst);

        // Operators on basic types only; those needing Object or String come from loadPredefined.
        enterOperators();
        // string constants have the type of java.lang.String, read when the class path is set
        try {
            typOfTag[11] = ((Proj)this).classfile.enterClass(Name.fromString("java.lang.String")).typ;
        } catch (LoadError e) {
            // When String cannot be entered yet, the root class type stands in so initBuiltins
            // does not fail.
            typOfTag[11] = rootClass.typ;
        }
    }

    /** Load the predefined classes from the class path. */
    void loadPredefined() throws IOException {
        ClassObj arrayClass = arrayTyp.obj;
        objectClass = load("java.lang.Object");
        objectTyp = objectClass.typ;
        arrayClass.superclass = objectClass;
        classClass = load("java.lang.Class");
        classTyp = classClass.typ;
        stringClass = load("java.lang.String");
        stringTyp = stringClass.typ;
        throwableTyp = load("java.lang.Throwable").typ;
        errorTyp = load("java.lang.Error").typ;
        runtimeExceptionTyp = load("java.lang.RuntimeException").typ;
        cloneableTyp = load("java.lang.Cloneable").typ;
        serializableTyp = load("java.io.Serializable").typ;
        // Arrays extend Object and implement Cloneable and Serializable, as in Java.
        arrayClass.interfaces = new ClassObj[]{cloneableTyp.obj, serializableTyp.obj};
        arrayBooleanTyp = ArrayTyp.make(booleanTyp);
        enterStringOperators();
    }

    /** Load and complete a predefined class.
     */
    ClassObj load(String name) throws IOException {
        try {
            ClassObj c = ((Proj)this).classfile.load(Name.fromString(name));
            // Completed now, so members are available at once, as concatMethod needs for String.
            c.complete();
            return c;
        } catch (LoadError e) {
            throw new IOException(e.getMessage());
        }
    }

    /** The method String.concat, or errObj if there is none.
     */
    public Obj concatMethod() {
        if (concatMeth == null) {
            // errObj first, so a missing concat is remembered and not searched again.
            concatMeth = errObj;
            ScopeEntry e = stringClass.locals.lookup(Basic.concatS);
            // Walks the concat entries through next until the scope is null, taking the first with
            // a single String argument.
            while (e.scope != null) {
                if (e.obj.kind == 8 && ((FunTyp)e.obj.typ).argtyps.length == 1 &&
                    ((FunTyp)e.obj.typ).argtyps[0] == stringTyp) {
                    concatMeth = e.obj;
                    break;
                }
                e = e.next();
            }
        }
        return concatMeth;
    }

    /** The class java.lang.StringBuffer, or errObj if it cannot be loaded.
     */
    public Obj stringBufferClass() {
        if (stringBufferObj == null) {
            try {
                stringBufferObj = load(stringBufferS.toString());
            } catch (IOException e) {
                // A failed load is kept as errObj and not retried.
                stringBufferObj = errObj;
            }
        }
        return stringBufferObj;
    }

    /** The interface of evaluator contexts, for compiled expressions.
     */
    public ClassObj ievaluatorContextClass() {
        if (ievaluatorContextClass == null) {
            try {
                ievaluatorContextClass = load(ievaluatorContextS.toString());
            } catch (IOException e) {
                // Falls back to Object, and the fallback is kept, so loading is not retried.
                ievaluatorContextClass = objectClass;
            }
        }
        return ievaluatorContextClass;
    }

    // -------- operators --------------------------------------------------

    /** Enter a binary operator.
     */
    void enterBinop(String name, Typ left, Typ right, Typ res, int opcode) {
        rootClass.locals.enter(new OperatorObj(Name.fromString(name),
            FunTyp.make(new Typ[]{left, right}, res, null), opcode));
    }

    /** Enter a unary operator.
     */
    void enterUnop(String name, Typ arg, Typ res, int opcode) {
        rootClass.locals.enter(new OperatorObj(Name.fromString(name),
            FunTyp.make(new Typ[]{arg}, res, null), opcode));
    }

    /** Comparison of longs, floats and doubles: the compare instruction in the bits above 9,
     *  the branch below them.
     */
    static int cmp(int cmpop, int branch) {
        // cmp(148, 153) is 148 * 512 + 153 = 75929; branch must stay below 512 to be separable.
        return (cmpop << 9) | branch;
    }

    void enterOperators() {
        Typ[] arith = {intTyp, longTyp, floatTyp, doubleTyp};
        String[] ops = {"+", "-", "*", "/", "%"};
        // Opcodes step by one per type in the order int, long, float, double: '/' on double is 108
        // + 3 = 111.
        int[] base = {96, 100, 104, 108, 112};
        for (int i = 0; i < arith.length; i++) {
            Typ t = arith[i];
            for (int j = 0; j < ops.length; j++)
                enterBinop(ops[j], t, t, t, base[j] + i);
            enterUnop("+", t, t, 0);
            enterUnop("-", t, t, 116 + i);
            // ++ and -- reuse the opcodes of binary + and - for each type.
            enterUnop("++", t, t, 96 + i);
            enterUnop("--", t, t, 100 + i);
        }
        // bitwise operators and shifts
        enterBinop("&", intTyp, intTyp, intTyp, 126);
        // Each long opcode is the int one plus one; booleans reuse the int opcodes.
        enterBinop("&", longTyp, longTyp, longTyp, 127);
        enterBinop("|", intTyp, intTyp, intTyp, 128);
        enterBinop("|", longTyp, longTyp, longTyp, 129);
        enterBinop("^", intTyp, intTyp, intTyp, 130);
        enterBinop("^", longTyp, longTyp, longTyp, 131);
        enterBinop("&", booleanTyp, booleanTyp, booleanTyp, 126);
        enterBinop("|", booleanTyp, booleanTyp, booleanTyp, 128);
        enterBinop("^", booleanTyp, booleanTyp, booleanTyp, 130);
        enterUnop("~", intTyp, intTyp, 130);
        enterUnop("~", longTyp, longTyp, 131);
        enterBinop("<<", intTyp, intTyp, intTyp, 120);
        // The result and opcode follow the left operand; the shift count may be int or long.
        enterBinop("<<", longTyp, intTyp, longTyp, 121);
        enterBinop("<<", intTyp, longTyp, intTyp, 120);
        enterBinop("<<", longTyp, longTyp, longTyp, 121);
        enterBinop(">>", intTyp, intTyp, intTyp, 122);
        enterBinop(">>", longTyp, intTyp, longTyp, 123);
        enterBinop(">>", intTyp, longTyp, intTyp, 122);
        enterBinop(">>", longTyp, longTyp, longTyp, 123);
        enterBinop(">>>", intTyp, intTyp, intTyp, 124);
        enterBinop(">>>", longTyp, intTyp, longTyp, 125);
        enterBinop(">>>", intTyp, longTyp, intTyp, 124);
        enterBinop(">>>", longTyp, longTyp, longTyp, 125);
        // boolean operators; && and || are generated by their trees
        enterUnop("!", booleanTyp, booleanTyp, 0);
        enterBinop("&&", booleanTyp, booleanTyp, booleanTyp, 0);
        enterBinop("||", booleanTyp, booleanTyp, booleanTyp, 0);
        // comparisons
        String[] cmpops = {"==", "!=", "<", ">=", ">", "<="};
        // The order of cmpops must match the opcodes: '>' at j = 4 gets 163 for int and branch 157
        // for long.
        for (int j = 0; j < cmpops.length; j++) {
            enterBinop(cmpops[j], intTyp, intTyp, booleanTyp, 159 + j);
            enterBinop(cmpops[j], longTyp, longTyp, booleanTyp, cmp(148, 153 + j));
            // NaN: the compare instruction makes < and <= fail as well as the others
            enterBinop(cmpops[j], floatTyp, floatTyp, booleanTyp,
                       cmp((j == 2 || j == 5) ? 150 : 149, 153 + j));
            enterBinop(cmpops[j], doubleTyp, doubleTyp, booleanTyp,
                       cmp((j == 2 || j == 5) ? 152 : 151, 153 + j));
        }
        // Booleans compare with the int == and != opcodes.
        enterBinop("==", booleanTyp, booleanTyp, booleanTyp, 159);
        enterBinop("!=", booleanTyp, booleanTyp, booleanTyp, 160);
    }

    /** Reference equality and string concatenation need the class types.
     */
    void enterStringOperators() {
        // Reference comparison waits until Object is loaded.
        enterBinop("==", objectTyp, objectTyp, booleanTyp, 165);
        enterBinop("!=", objectTyp, objectTyp, booleanTyp, 166);
        Typ[] others = {byteTyp, charTyp, shortTyp, intTyp, longTyp, floatTyp, doubleTyp,
                        booleanTyp, objectTyp, nullTyp};
        // Every concatenation shares opcode 256, outside the byte range of instructions; String +
        // String is entered once here, as others lacks stringTyp.
        enterBinop("+", stringTyp, stringTyp, stringTyp, 256);
        for (int i = 0; i < others.length; i++) {
            // Both operand orders, nullTyp included, so a String on either side concatenates with
            // any listed type.
            enterBinop("+", stringTyp, others[i], stringTyp, 256);
            enterBinop("+", others[i], stringTyp, stringTyp, 256);
        }
    }
}
