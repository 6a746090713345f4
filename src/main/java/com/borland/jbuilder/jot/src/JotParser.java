/*
 * Builds a syntax tree for a Java-like source by recursive descent over the symbols of JotScanner
 * S, creating every node through TreeFactory F. compilationUnit is the entry point: a package
 * clause, imports, then class and interface definitions. Class bodies go through classBlock and
 * addDef, statements through addStat, and expressions through the chain term, term1, term2, term3
 * and term4. The sort flags EXPR and TYPE let one call parse text that may be either kind; callers
 * then read F.isExpr, F.isType and F.lastTag to decide what they got. syntaxError reports at most
 * once per position, skips to a recovery point and records S.errPos, which addTopDef and later
 * errors consult.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.ASTS;
import com.borland.compiler.frontend.Block;
import com.borland.compiler.frontend.Constants;
import com.borland.compiler.frontend.Def;
import com.borland.compiler.frontend.FunDef;
import com.borland.compiler.frontend.IdRef;
import com.borland.compiler.frontend.Ident;
import com.borland.compiler.frontend.Report;
import com.borland.compiler.frontend.TreeFactory;
import com.borland.compiler.frontend.VarDef;
import com.borland.compiler.interfaces.ErrorInfo;
import com.borland.compiler.storage.Position;
import com.borland.compiler.symtab.Basic;
import com.borland.compiler.symtab.CompilerError;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.Name;

/**
 * Recursive-descent parser that builds trees through the TreeFactory F from the symbols of
 * JotScanner S. Token codes are bare integers, so every switch below must agree with the
 * scanner's symbol numbering.
 */
public class JotParser implements Constants {
    /**
     * A higher value binds tighter; term2 reduces while the pending operator's value is greater
     * than or equal to the incoming one, so equal levels group to the left.
     */
    private static int[] prec;  // The priorities of symbols when parsing exprs
    /**
     * Static, so it is shared by every JotParser; each term2 call returns it to the value it had
     * on entry, which lets nested term2 calls for parenthesised operands stack above it.
     */
    private static int stacktop;  // The stack pointer for opstack and odstack
    /**
     * Holds one more slot than opstack because n pending operators need n+1 operands.
     */
    private static AST[] odstack;  // Operand stack for term2()
    private static int[] opstack;  // Operator stack for term2()



    /**
     * These Names are created once in the static initializer: qualident uses the primitive ones
     * for TypeIdent nodes, term4 turns the null, true and false keywords into plain identifiers,
     * starS marks an import wildcard, initS names constructors and classS is the selector of a
     * class literal.
     */
    static Name classS;
    static Name initS;
    static Name starS;
    static Name falseS;
    static Name trueS;
    static Name nullS;
    static Name voidS;
    static Name shortS;
    static Name longS;
    static Name intS;
    static Name floatS;
    static Name doubleS;
    static Name charS;
    static Name booleanS;
    static Name byteS = Name.fromString("byte") ;

    private int definitionStart;  // set to -1 in the constructor
    /**
     * Saved and restored around each member by addDef; it is true while a method, field or
     * initializer is parsed, so a class declared inside one is passed to F.beginClassDef as local
     * and gets the 0x400000 bit in addClassOrInterfaceDef.
     */
    private boolean localDef = false;  // is a local definition (class) being parsed ?





    static {
        booleanS = Name.fromString("boolean");
        charS = Name.fromString("char");
        doubleS = Name.fromString("double");
        floatS = Name.fromString("float");
        intS = Name.fromString("int");
        longS = Name.fromString("long");
        shortS = Name.fromString("short");
        voidS = Name.fromString("void");
        nullS = Name.fromString("null");
        trueS = Name.fromString("true");
        falseS = Name.fromString("false");
        starS = Name.fromString("*");
        initS = Name.fromString("<init>");
        classS = Name.fromString("class");

        // Precedence values for symbols that can be used as binary operators;
        // -1 for all other symbols.
        opstack = new int[160];
        // Starting sizes only; term2 doubles both stacks when fewer than infixPrecedenceLevels
        // slots remain.
        odstack = new AST[161];
        stacktop = 0;
        prec = new int[113];
        // Any symbol left at -1 ends a run of infix operators in term2.
        for (int i = 0;i <= 112;i++) prec[i] = -1;
        // Each symbol given a level here has a case in makeBinop (55 OR, 56 AND, 27 BITOR, 24
        // BITXOR, 25 BITAND, 37 EQ and 40 NE, 30, 31, 38, 39 for comparisons, 41 to 43 shifts, 20
        // and 21 PLUS and MINUS, 26, 29, 23 TIMES, DIV, MOD), so reductions never reach
        // makeBinop's CompilerError.
        prec[55] = 0;
        prec[56] = 1;
        prec[27] = 2;
        prec[24] = 3;
        prec[25] = 4;
        prec[37] = 5;
        prec[40] = 5;
        prec[31] = 6;
        prec[30] = 6;
        prec[38] = 6;
        prec[39] = 6;
        prec[41] = 7;
        prec[42] = 7;
        prec[43] = 7;
        prec[20] = 8;
        prec[21] = 8;
        prec[26] = 9;
        prec[29] = 9;
        prec[23] = 9;

    }


    //The following precedences are used :
    //0 : ||
    //1 : &&
    //2 : |
    //3 : ^
    //4 : &
    //5 : == !=
    //6 : < <= >= >
    //7 : << >> >>>
    //8 : + -
    //9 : * / %

    /* convert pre- or postop operators to corresponding tags
     */
    private AST makePostop(int pos, int sym, AST od) {
        int op;
        // Only symbols 35 and 36 are mapped; term4 calls this only after checking for one of them,
        // so the default branch is not reached from this parser.
        switch (sym) {
        case 35:
            op = POSTINC;
            break;
        case 36:
            op = POSTDEC;
            break;
        default:
            throw new CompilerError("makePostop");
        }
        return F.newUnop(pos, op, od);
    }

    private AST makePreop(int pos, int sym, AST od) {
        int op;
        // Exactly the six symbols term4's unary switch lists; 20 and 21 also appear in makeBinop,
        // so whether they become a sign or an addition depends on whether an operand precedes
        // them.
        switch (sym) {
        case 20:
            op = POS;
            break;
        case 21:
            op = NEG;
            break;
        case 22:
            op = NOT;
            break;
        case 28:
            op = COMPL;
            break;
        case 35:
            op = PREINC;
            break;
        case 36:
            op = PREDEC;
            break;
        default:
            throw new CompilerError("makePreop");
        }
        return F.newUnop(pos, op, od);
    }

    /* convert assignment operators to corresponding tags
     */
    private AST makeAssignment(int pos, int sym, AST l, AST r) {
        int op;
        // term calls this for 34 or for any symbol from 44 to 54, and each of those values has a
        // case here.
        switch (sym) {
        case 34:
            op = ASSIGN;
            break;
        case 44:
            op = APLUS;
            break;
        case 45:
            op = AMINUS;
            break;
        case 46:
            op = ATIMES;
            break;
        case 47:
            op = ADIV;
            break;
        case 48:
            op = ABITAND;
            break;
        case 49:
            op = ABITOR;
            break;
        case 50:
            op = ABITXOR;
            break;
        case 51:
            op = AMOD;
            break;
        case 52:
            op = ASL;
            break;
        case 53:
            op = ASR;
            break;
        case 54:
            op = ALSR;
            break;
        default:
            throw new CompilerError("makeAssignment");
        }
        return F.newAssignop(pos, op, l, r);
    }

    /* convert binary operators to corresponding tags
     */
    private AST makeBinop(int pos, int sym, AST l, AST r) {
        int op;
        switch (sym) {
        case 20:
            op = PLUS;
            break;
        case 21:
            op = MINUS;
            break;
        case 23:
            op = MOD;
            break;
        case 24:
            op = BITXOR;
            break;
        case 25:
            op = BITAND;
            break;
        case 26:
            op = TIMES;
            break;
        case 27:
            op = BITOR;
            break;
        case 29:
            op = DIV;
            break;
        case 30:
            op = GT;
            break;
        case 31:
            op = LT;
            break;
        case 37:
            op = EQ;
            break;
        case 38:
            op = LE;
            break;
        case 39:
            op = GE;
            break;
        case 40:
            op = NE;
            break;
        case 41:
            op = SL;
            break;
        case 42:
            op = SR;
            break;
        case 43:
            op = LSR;
            break;
        case 55:
            op = OR;
            break;
        case 56:
            op = AND;
            break;
        default:
            throw new CompilerError("makeBinop");
        }
        AST t = F.newBinop(pos, op, l, r);
        // The new node keeps the operator position passed in but takes its end from the right
        // operand, so it spans both operands.
        t.endpos = r.endpos;
        return t;
    }

    /* check an 'expr' that occurs as a statement.  */
    private boolean checkExprStat() {
        // F.lastTag at this point is the tag read for the tree just checked; the ranges
        // ASSIGN..AMOD and PREINC..POSTDEC rely on those tag groups being numbered contiguously in
        // Constants.
        if (checkExpr()) {
            // Only assignments, increment and decrement operators, APPLY, NEWCLASS and the ERROR
            // tag may stand as statements. ERROR is allowed so an error already reported is not
            // reported again.
            if (ASSIGN <= F.lastTag && F.lastTag <= AMOD ||
                    PREINC <= F.lastTag && F.lastTag <= POSTDEC ||
                    F.lastTag == APPLY || F.lastTag == NEWCLASS ||
                    F.lastTag == ERROR) {
                return true; // checkExpr() && a legal expression statement
            } else {
                // Returns false after reporting; addStat still appends the tree, while forInit and
                // forIncr drop it.
                Report.error(S.getLinePos(F.lastPos), CompilerErrors.notExprStat);
            }
        }
        return false; // !checkExpr()  || !a legal expression statement
    }

    /* Check an 'expr' that really must be expression.
     */
    private boolean checkExpr() {
        // An ERROR tree is accepted silently, because its error was already reported when
        // it was built.
        if (!F.isExpr && F.lastTag != ERROR) {
            // A tree that is a type gets the declaration message, anything else the expression
            // message.
            if (F.isType)
                Report.error(S.getLinePos(F.lastPos), CompilerErrors.malformedDecl);
            else
                Report.error(S.getLinePos(F.lastPos), CompilerErrors.malformedExpr);
            return false;
        } else {
            return true;
        }
    }


    public ASTS compilationUnit() {
        // The scanner must already hold the first symbol, since S.sym is tested before any nextsym
        // call.
        int pos = S.bpos;
        ASTS defs = F.newASTS();
        AST pkg;
        if (S.sym == 80) {
            S.nextsym();
            // Sort 0 asks qualident for neither an expression nor a type, so it builds a plain
            // chain of identifier selects, which is cast to IdRef.
            IdRef pid = (IdRef)qualident(0);
            accept(12);
            {
                pkg = F.newPackage(pos, pid);
                pkg.endpos = S.lastbpos;
                F.append(defs, pkg);
            }
        }

        // Imports are only taken before the first definition; a later one reaches addTopDef and is
        // reported there.
        while (S.sym == 76) {
            F.append(defs, importClause());
        }
        // Each addTopDef call consumes at least one symbol or moves to a recovery point, so the
        // loop reaches symbol 112, which every loop in this parser treats as the end.
        while (S.sym != 112) {
            defs = addTopDef(defs);
        }
        return defs;
    }

    private AST importClause() {
        // The Import node starts at the keyword position kept in icpos, while each Select starts
        // at its own name.
        int icpos = S.bpos;
        S.nextsym();
        int pos = S.bpos;
        IdRef pid = F.newIdent(pos, ident());
        pid.endpos = S.lastbpos;
        while (S.sym == 10) {
            S.nextsym();
            // A 26 after a dot ends the name as a wildcard: "import a.b.*;" gives
            // Select(Select(Ident a, b), *) and stops the loop.
            if (S.sym == 26) {
                pid = F.newSelect(S.bpos, pid, starS);
                S.nextsym();
                pid.endpos = S.lastbpos;
                break;
            } else {
                pos = S.bpos;
                pid = F.newSelect(pos, pid, ident());
                pid.endpos = S.lastbpos;
            }
        }
        accept(12);
        AST ic = F.newImport(icpos, pid);
        ic.endpos = S.lastbpos;
        return ic;
    }

    ASTS addTopDef(ASTS defs) {
        // skip to next definition if an error was found on this line:
        if (S.pos == S.errPos) {
            while ((S.sym != 64) &&
                    (S.sym != 77) &&
                    (S.sym != 112))
                S.nextsym();
        }
        // A lone 12 between definitions is consumed and adds nothing.
        if (S.sym == 12) {
            S.nextsym();
        } else {
            int pos = S.bpos;
            int mods = modifiers();
            if (S.sym == 64 || S.sym == 77) {
                defs = addClassOrInterfaceDef(mods, defs, pos);
            } else {
                // syntaxError stops skipping at an unmatched 18 without consuming it, so the loop
                // below eats stray 18s to keep compilationUnit moving.
                syntaxError(CompilerErrors.classOrInterfaceExpected);
                while (S.sym == 18) S.nextsym();
            }
        }
        return defs;

    }

    /** Add a class or interface definition to <code>defs</code>.
     * @param mods Modifiers parsed so far for this definition.
     * @param defs Definitions so far.
     * @param pos The beginning of this definition.
     * @return a new definition sequence.
     */
    private ASTS addClassOrInterfaceDef(int mods, ASTS defs, int pos) {
        // When the current symbol is already 64 or 77 this second call only adds the scanner's
        // deprecation bit; for a local class reached from addStat with mods 0 it is the only place
        // that bit is read.
        mods = mods | modifiers();
        if (localDef)
            mods |= 0x400000;  // a proper local class
        // Callers check for 64 or 77 first, so defs is returned unchanged only if that check is
        // bypassed.
        if (S.sym == 64) {
            F.append(defs, classDef(mods, pos));
        } else if (S.sym == 77) {
            F.append(defs, interfaceDef(mods, pos));
        }
        return defs;
    }

    private AST interfaceDef(int mods, int pos) {
        S.nextsym();
        Name name = ident();
        ASTS formals = null;
        ASTS extending = F.newASTS();
        // An interface's supertypes after 70 are a comma list and go into the list that classDef
        // uses for 75; the superclass slot stays null and 0x200 is ORed into the modifiers.
        if (S.sym == 70) {
            S.nextsym();
            F.append(extending, type());
            while (S.sym == 11) {
                S.nextsym();
                F.append(extending, type());
            }
        }
        Block body = classBlock(name, true);
        AST def = F.newClassDef(pos, name, mods | 0x200, null, extending, body);
        def.endpos = S.lastbpos;
        return def;
    }

    private AST classDef(int mods, int pos) {
        S.nextsym();
        Name name = ident();
        AST extending = null;
        // A class takes at most one type after 70 and a comma list after 75; either may be absent,
        // leaving null or an empty list.
        if (S.sym == 70) {
            S.nextsym();
            extending = type();
        }
        ASTS implementing = F.newASTS();
        if (S.sym == 75) {
            S.nextsym();
            F.append(implementing, type());
            while (S.sym == 11) {
                S.nextsym();
                F.append(implementing, type());
            }
        }
        Block body = classBlock(name, false);
        AST def = F.newClassDef(pos, name, mods, extending, implementing, body);
        def.endpos = S.lastbpos;
        return def;
    }

    private AST optClassBlock() {
        // The body of an anonymous class after "new X(...)": no name, flags 4194304 (the same bit
        // as 0x400000 above), no superclass and no interfaces. Without a 17 it returns null, which
        // callers pass straight to newNewClass.
        if (S.sym == 17) {
            int pos = S.bpos;
            AST b = F.newClassDef(pos, null, 4194304, null, F.newASTS(), classBlock(null, false));
            b.endpos = S.lastbpos;
            return b;
        } else {
            return null;
        }
    }

    private Block classBlock(Name className, boolean isInterface) {
        int pos = S.bpos;
        // F.beginClassDef is called before the opening symbol is accepted, so the factory knows
        // the class and whether it is local before any member is built.
        F.beginClassDef(pos, className, localDef);
        accept(17);
        ASTS defs = F.newASTS();
        // Stopping at 112 as well as 18 keeps an unterminated body from looping; accept(18) then
        // reports the missing closing symbol.
        while (S.sym != 18 && S.sym != 112)
            defs = addDef(defs, className, isInterface);
        Block t = F.newBlock(pos, S.lastbpos, 0, defs);
        accept(18);
        return t;
    }

    /** Add a member definition of a class or interface body to
     * <code>defs</code> and return the resulting sequence.
     * <p><code>className</code> is used to detect constructors.</p>
     */
    protected ASTS addDef(ASTS defs, Name className, boolean isInterface) {
        // localDef is restored at the end so a member's setting never leaks to its siblings or to
        // the enclosing definition.
        boolean prevLocal = localDef;
        if (S.sym == 12) {
            S.nextsym();
        } else {
            int pos = S.bpos;
            int mods = modifiers();
            // A 17 with no modifier bits other than 8 is an initializer block; block(mods) keeps
            // that bit on the Block, and localDef is true so classes inside it are local.
            if (S.sym == 17 && !isInterface && (mods & ~8) == 0) {
                localDef = true;
                Block b = block(mods);
                F.append(defs, b);
            } else if (S.sym == 64 || S.sym == 77) {
                localDef = false;
                defs = addClassOrInterfaceDef(mods, defs, pos);
            } else {
                localDef = true;
                // The name is taken before type() consumes it, because for a constructor that
                // parsed "type" is really the constructor's own name.
                Name name = S.name;
                int tpos = S.bpos;
                AST typ = type();
                // A constructor is also recognized when the class name
                // ends with the method name.
                boolean nameMatch = false;
                // The constructor check runs only when a bare identifier (IDENT) is followed by
                // '(' outside an interface. Any other "type (" is treated as a method declaration
                // or an error.
                if ((S.sym == 13) && !isInterface && (F.lastTag == IDENT)) {
                    // Example: in class OuterInner a member Inner(...) also counts as a
                    // constructor through endsWith. In an anonymous body className is null, equals
                    // fails and the null guard skips endsWith, so no constructor is found there.
                    nameMatch = name.equals(className);
                    if (!nameMatch) {
                        String sClassName;
                        String sMethodName;
                        if ((className != null) && (name != null)) {
                            {
                                sClassName = className.toString();
                                sMethodName = name.toString();
                            }
                            nameMatch = sClassName.endsWith(sMethodName);
                        }
                    }
                }
                if (nameMatch) {
                    // A constructor gets initS as its name and a null return type.
                    F.append(defs, funDefiner(pos, initS, mods, null));
                } else {
                    // "type (" where the parsed term is an expression, such as a qualified name
                    // before '(', is reported and given an error type, and the earlier captured
                    // name is kept; otherwise the member name is read here.
                    if (S.sym == 13 && F.isExpr) {
                        Report.error(S.pos, CompilerErrors.returnTypeRequired);
                        typ = new Ident(tpos, Basic.errorS);
                    } else
                        name = ident();
                    if (S.sym == 13) {
                        F.append(defs, funDefiner(pos, name, mods, typ));
                    } else {
                        // Passing isInterface as reqInit makes every interface field without an
                        // initializer an error.
                        defs = addVarDefiners(defs, pos, name, mods, typ, isInterface);
                        accept(12);
                        // Only the last declarator's end is stretched over the terminator; earlier
                        // ones keep their own ends.
                        defs.elems[defs.length - 1].endpos = S.lastbpos;
                    }
                }
            }
        }
        localDef = prevLocal;
        return defs;
    }

    private FunDef funDefiner(int pos, Name name, int mods, AST typ) {
        // The order follows the declaration: parameters, then any brackets after them that wrap
        // the return type ("int f()[]" returns Array(int)), then throws, then a 12 for no body or
        // a block.
        ASTS ps = formals();
        typ = brackets(typ);
        ASTS thrown = throwsDcl();
        Block body = null;
        if (S.sym == 12)
            S.nextsym();
        else
            body = block();

        FunDef f = F.newFunDef(pos, FUNDEF, name, mods, typ, ps, thrown, body);
        f.endpos = S.lastbpos;

        return f;
    }

    private ASTS throwsDcl() {
        ASTS thrown = F.newASTS();
        // Without a 92 the result is an empty list, never null.
        if (S.sym == 92) {
            S.nextsym();
            F.append(thrown, type());
            while (S.sym == 11) {
                S.nextsym();
                F.append(thrown, type());
            }
        }
        return thrown;
    }

    /** The paramenter declarations of a function definition.
     */
    protected ASTS formals() {
        ASTS ps = F.newASTS();
        accept(13);
        // "()" yields an empty list; otherwise parameters are separated by 11.
        if (S.sym != 14) {
            F.append(ps, param());
            while (S.sym == 11) {
                S.nextsym();
                F.append(ps, param());
            }
        }
        accept(14);
        return ps;
    }

    /** A parameter declaration
     */
    protected AST param() {
        int pos = S.bpos;
        // optFinal is the only modifier a parameter may carry.
        int mods = optFinal();
        AST type = type();
        return varDcl(mods, type, pos);
    }

    private VarDef varDcl(int mods, AST typ, int pos) {
        Name name = ident();
        // Brackets after the name wrap the type, so "int a[]" declares an Array(int).
        VarDef vd = F.newVarDef(pos, name, mods, brackets(typ), null);
        vd.endpos = S.lastbpos;
        return vd;
    }

    private ASTS varDefs(int mods, AST typ) {
        int pos = S.bpos;
        // Used by forInit; the position is taken before ident() consumes the first name.
        return addVarDefiners(F.newASTS(), pos, ident(), mods, typ, false);
    }

    private ASTS addVarDefiners(ASTS ts, int pos, Name name, int modifiers, AST typ, boolean reqInit) {
        // All declarators share the modifiers and base type, and each may add its own brackets:
        // "int a, b[];" gives a as int and b as Array(int).
        F.append(ts, varDefiner(pos, name, modifiers, typ, reqInit));
        while (S.sym == 11) {
            S.nextsym();
            int pos1 = S.bpos;
            Name name1 = ident();
            F.append(ts, varDefiner(pos1, name1, modifiers, typ, reqInit));
        }
        return ts;
    }

    private AST varDefiner(int pos, Name name, int modifiers, AST typ, boolean reqInit) {
        typ = brackets(typ);
        AST init = null;
        // 34 introduces the initializer; when none is present and reqInit is set the error is
        // reported but a VarDef with a null initializer is still built.
        if (S.sym == 34) {
            S.nextsym();
            init = initializer();
        } else if (reqInit){
            syntaxError(CompilerErrors.missingInitializer);
        }
        VarDef vd = F.newVarDef(pos, name, modifiers, typ, init);
        vd.endpos = S.lastbpos;
        return vd;
    }

    private AST brackets(AST typ) {
        // Each "[ ]" pair wraps the type once, so "int[][]" becomes Array(Array(int)); the closing
        // 16 must follow the 15 directly.
        while (S.sym == 15) {
            int pos = S.bpos;
            S.nextsym();
            accept(16);
            typ = F.newArray(pos, typ);
            typ.endpos = S.lastbpos;
        }
        return typ;
    }

    /** A block; any other statement is reported and parsed anyway */
    private AST blockStat() {
        if (S.sym == 17)
            return block();
        else {
            // The missing block is reported, but the statement is still parsed so the try or catch
            // keeps a body and parsing continues.
            Report.error(S.pos, CompilerErrors.blockRequired);
            return stat();
        }
    }

    protected Block block() {
        return block(0);
    }

    private Block block( int mods) {
        int pos = S.bpos;
        accept(17);
        ASTS ts = stats();
        // The Block is built before the closing symbol is consumed; its endpos is moved past that
        // symbol afterwards.
        Block t = F.newBlock(pos, S.bpos, mods, ts);
        // stats() stops at 62 and 67, the two symbols cases() treats as labels, so one found in an
        // ordinary block is reported as orphaned.
        if (S.sym == 62 || S.sym == 67) {
            syntaxError(Report.subst(CompilerErrors.orphanedSymbol, S.sym2string(S.sym), 1));
        }
        accept(18);
        t.endpos = S.lastbpos;
        return t;
    }


    private ASTS stats() {
        ASTS ts = F.newASTS();
        again:
        while (true) {
            // These four symbols end a list without being consumed, which lets cases() end each
            // label's statements at the next label.
            switch (S.sym) {
            case 18:
            case 62:
            case 67:
            case 112:
                break again;
            default:
                ts = addStat(ts);
            }
        }
        return ts;
    }

    /** A substatement. Its statements are wrapped in a block, unless
     * it is a single definition, which is reported.
     */
    private AST substat() {
        int pos = S.bpos;
        // Used for the bodies of if, for, while and do; unlike stat(), a single statement is still
        // wrapped, so "if (c) x = 1;" gets a Block holding the Exec.
        ASTS ts = addStat(F.newASTS());
        AST t = F.onlyElement(ts);
        if (t != null && t instanceof Def) {
            // A lone definition in this position is reported but returned as it is rather than
            // wrapped.
            Report.error(S.getLinePos(pos), CompilerErrors.statRequired);
            ts.shrink();
            t.endpos = S.lastbpos;
            return t;
        } else {
            AST bl = F.newBlock(pos,ts);
            bl.endpos = S.lastbpos;
            return bl;
        }
    }

    /** A statement. If there is just one statement,
     * a block is not introduced
     */
    protected AST stat() {
        int pos = S.bpos;
        ASTS ts = addStat(F.newASTS());
        // One parsed tree is returned bare; zero trees (a lone 12) or several (e.g. "int a, b;"
        // gives two VarDefs) are wrapped in a Block.
        AST t = F.onlyElement(ts);
        if (t != null) {
            ts.shrink();
            t.endpos = S.lastbpos;
            return t;
        } else {
            AST bl = F.newBlock(pos, ts);
            bl.endpos = S.lastbpos;
            return bl;
        }
    }

    /** Add a statement to given sequence of statement <code>ts</code>
     */
    private ASTS addStat(ASTS ts) {
        Name name;
        Name name2;
        FunDef f;
        int pos = S.bpos;
        // Dispatches on the statement's first symbol and may append zero, one or several trees to
        // ts.
        switch (S.sym) {
        case 17:
            F.append(ts, block());
            break;
        case 74:
            {
                S.nextsym();
                AST cond = parExpr();
                AST thenpart = substat();
                AST elsepart = null;
                // An else binds to the nearest if, because the inner if's substat sees the 69
                // first.
                if (S.sym == 69) {
                    S.nextsym();
                    elsepart = substat();
                }
                F.append(ts, F.newConditional(pos, CONDSTAT, cond, thenpart, elsepart));
            }
            break;
        case 69:
            // syntaxError skips ahead, so the stray 69 and what follows it up to a recovery point
            // add nothing.
            syntaxError(CompilerErrors.elseWithoutIf);
            break;
        case 73:
            {
                S.nextsym();
                accept(13);
                // The header is init 12 condition 12 update 14; an empty condition leaves t2 null.
                ASTS t1 = forInit();
                accept(12);
                AST t2 = null;
                if (S.sym != 12) t2 = expr();
                accept(12);
                ASTS t3 = forIncr();
                accept(14);
                F.append(ts, F.newForLoop(pos, t1, t2, t3, substat()));
            }
            break;
        case 95:
            {
                S.nextsym();
                AST cond = parExpr();
                F.append(ts, F.newWhileLoop(pos, cond, substat()));
            }
            break;
        case 68:
            {
                S.nextsym();
                AST body = substat();
                // The body comes first, then 95 and the parenthesised condition, then 12.
                accept(95);
                F.append(ts, F.newDoLoop(pos, body, parExpr()));
                accept(12);
            }
            break;
        case 91:
            {
                S.nextsym();
                AST exc = expr();
                F.append(ts, F.newThrow(pos, exc));
                accept(12);
            }
            break;
        case 61:
            S.nextsym();
            // A label is taken only if symbol 1 follows directly; otherwise the break has a null
            // label.
            if (S.sym == 1) {
                F.append(ts, F.newBreak(pos, S.name));
                S.nextsym();
            } else {
                F.append(ts, F.newBreak(pos, null));
            }
            accept(12);
            break;
        case 66:
            S.nextsym();
            if (S.sym == 1) {
                F.append(ts, F.newContinue(pos, S.name));
                S.nextsym();
            } else {
                F.append(ts, F.newContinue(pos, null));
            }
            accept(12);
            break;
        case 84:
            {
                S.nextsym();
                AST result = null;
                if (S.sym != 12) result = expr();
                F.append(ts, F.newReturn(pos, result));
                accept(12);
            }
            break;
        case 12:
            S.nextsym();
            break;
        case 94:
            {
                // trivial stays true only when neither a 63 clause nor a 72 clause follows; the
                // Try tree is still appended before the error is reported.
                boolean trivial = true;
                S.nextsym();
                AST body = blockStat();
                ASTS catchers = F.newASTS();
                while (S.sym == 63) {
                    trivial = false;
                    int catchpos = S.bpos;
                    S.nextsym();
                    accept(13);
                    ASTS formals = F.newASTS();
                    int modpos = S.bpos;
                    int mods = optFinal();
                    AST type = type();
                    F.append(formals, varDcl(mods, type, modpos));
                    accept(14);
                    AST catchbody = blockStat();
                    // Each catch clause becomes a FunDef tagged CATCH with no name, one formal, an
                    // empty throws list and the clause body.
                    f = F.newFunDef(catchpos, CATCH, null, 0, null, formals, F.newASTS(), catchbody);
                    f.endpos = S.lastbpos;
                    F.append(catchers, f);
                }
                AST finalizer = null;
                if (S.sym == 72) {
                    trivial = false;
                    S.nextsym();
                    finalizer = blockStat();
                }
                F.append(ts, F.newTry(pos, body, catchers, finalizer));
                if (trivial) {
                    Report.error(S.getLinePos(pos), CompilerErrors.tryWithoutCatch);
                }
            }
            break;
        case 63:
            syntaxError(CompilerErrors.catchWithoutTry);
            break;
        case 72:
            syntaxError(CompilerErrors.finallyWithoutTry);
            break;
        case 88:
            {
                S.nextsym();
                AST lock = parExpr();
                // block() is used rather than blockStat(), so a missing brace is reported by
                // accept.
                AST body = block();
                F.append(ts, F.newSynchronized(pos, lock, body));
            }
            break;
        case 64:
        case 77:
            // A local class with no leading modifiers; addClassOrInterfaceDef reads any that
            // remain.
            ts = addClassOrInterfaceDef(0, ts, pos);
            break;
        case 87:
            {
                S.nextsym();
                AST selector = parExpr();
                accept(17);
                F.append(ts, F.newSwitch(pos, selector, cases()));
                accept(18);
            }
            break;
        case 60:
        case 110:
            {
                // these modifiers may only start a local class or interface
                int mods = modifiers();
                if ((S.sym == 64) || (S.sym == 77)) {
                    ts = addClassOrInterfaceDef(mods, ts, pos);
                } else {
                    Report.error(S.pos, CompilerErrors.differentSymbolExpected, "'class'");
                }
            }
            break;
        case 71:
            {
                // 71 starts either a local class or interface or a local variable declaration that
                // carries that modifier.
                int mods = modifiers();
                if ((S.sym == 64) || (S.sym == 77)) {
                    ts = addClassOrInterfaceDef(mods, ts, pos);
                } else {
                    AST t = type();
                    ts = addVarDefiners(ts, pos, ident(), mods, t, false);
                    accept(12);
                }
            }
            break;
        default :
            {
                int mods = 0;
                name = S.name;
                // EXPR | TYPE accepts either kind; the factory flags read next decide whether this
                // is a label, a declaration or an expression statement.
                AST t = term(EXPR | TYPE);

                if (F.lastTag == IDENT && F.isExpr) {
                    // Only a bare identifier followed by 33 starts a labelled statement.
                    if (S.sym == 33) {
                        S.nextsym();
                        AST l = F.newLabelled(pos, name, stat());
                        l.endpos = S.lastbpos;
                        F.append(ts, l);
                        break;
                    }
                }
                // A type followed by an identifier is a local declaration, as in "int x = 1;" or
                // "List l;", with no modifiers.
                if (S.sym == 1 && F.isType) {
                    pos = S.bpos;
                    name2 = ident();
                    ts = addVarDefiners(ts, pos, name2, mods, t, false);
                    accept(12);
                } else {
                    // The tree is appended even when checkExprStat reports it, so the statement
                    // list keeps its shape.
                    checkExprStat();
                    F.append(ts, F.newExec(pos, t));
                    accept(12);
                }
            }
            break;
        }
        // Only the last tree appended by this call has its end moved past the terminator.
        if (ts.length > 0) {
            ts.elems[ts.length - 1].endpos = S.lastbpos;
        }
        return ts;
    }

    private ASTS forInit() {
        ASTS inits;
        // An empty init clause returns an empty list and leaves the 12 for addStat to accept.
        if (S.sym == 12) {
            return F.newASTS();
        } else {
            if (S.sym == 71) {
                S.nextsym();
                // 16 is the same bit optFinal and modifiers give to 71.
                return varDefs(16, type());
            } else {
                AST t1 = term(TYPE | EXPR);
                if (S.sym == 1 && F.isType) {
                    return varDefs(0, t1);
                } else {
                    inits = F.newASTS();
                    // Comma-separated init expressions are kept only if they are legal expression
                    // statements; an illegal one is reported and dropped.
                    if (checkExprStat()) F.append(inits, t1);
                    while (S.sym == 11) {
                        S.nextsym();
                        t1 = expr();
                        if (checkExprStat()) F.append(inits, t1);
                    }
                    return inits;
                }
            }
        }
    }

    private ASTS forIncr() {
        ASTS incrs = F.newASTS();
        // A missing update clause leaves the list empty; each expression goes through the same
        // check as in forInit.
        if (S.sym != 14) {
            AST t1 = expr();
            if (checkExprStat())
                F.append(incrs, t1);
            while (S.sym == 11) {
                S.nextsym();
                t1 = expr();
                if (checkExprStat())
                    F.append(incrs, t1);
            }
        }
        return incrs;
    }

    private ASTS cases() {
        ASTS cs = F.newASTS();
        // A 62 label takes an expression pattern, a 67 label has a null pattern; each label's
        // statements run up to the next label or the closing 18.
        while (S.sym == 62 || S.sym == 67) {
            int pos = S.bpos;
            int sym = S.sym;
            S.nextsym();
            AST pat = null;
            if (sym == 62)
                pat = expr();
            accept(33);
            ASTS ss = stats();
            AST c = F.newCase(pos, pat, ss);
            c.endpos = S.lastbpos;
            F.append(cs, c);
        }
        return cs;
    }

    protected AST initializer() {
        // A nested 17 starts an array initializer with no declared type.
        if (S.sym == 17)
            return aggregate(null);
        else
            return expr();
    }

    private AST aggregate(AST dcltyp) {
        int pos = S.bpos;
        S.nextsym();
        ASTS elems = F.newASTS();
        if (S.sym != 18) {
            F.append(elems, initializer());
            while (S.sym == 11) {
                S.nextsym();
                // A comma just before the closing 18 is allowed: "{1, 2,}" yields two elements,
                // and "{}" an empty list.
                if (S.sym == 18) break;
                F.append(elems, initializer());
            }
        }
        accept(18);
        AST ag = F.newAggregate(pos, elems, dcltyp);
        ag.endpos = S.lastbpos;
        return ag;
    }

    /** Parenthesized single types or casts.
     */
    private AST parTerm(int sort) {
        int pos = S.bpos;
        accept(13);
        // EXPR is always added, so the content may be an expression even when only a type was
        // asked for.
        AST t = term(sort | EXPR);
        accept(14);
        // A parenthesised type is a cast only if an operand follows; every symbol listed below is
        // one term4 can start an operand with.
        if (F.isType && (sort & EXPR) != 0) {
            switch (S.sym) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 13:
            case 22:
            case 28:
            case 79:
            case 86:
            case 89:
            case 106:
            case 108:
            case 109:
                // an operand follows the parenthesized type: a cast
                t = F.newTypeop(pos, CAST, term4(EXPR), t);
                break;
            case 20:
            case 21:
            case 35:
            case 36:
                {
                    // 20, 21, 35 and 36 may continue an expression, so if the parenthesised term
                    // can also be an expression no cast is built and term2 or term4 later treat
                    // the symbol as an operator; "(int) -x" still casts NEG x.
                    if (!F.isExpr)
                        // a cast only if the parenthesized term
                        // is not an expression
                        t = F.newTypeop(pos, CAST ,term4(EXPR) , t);
                }
                break;
            }
        }
        return t;
    }

    private AST innerConstructor( AST encl) {
        int pos = S.bpos;
        // After "outer.new" only a simple identifier names the class; the enclosing expression is
        // kept as encl.
        AST id = F.newIdent(pos, ident());
        ASTS args = argList();
        return F.newNewClass(pos, encl, id, args, optClassBlock());
    }

    protected AST constructor() {
        // newpos marks the 79 symbol so the finished tree starts there.
        int newpos = S.bpos;
        S.nextsym();
        AST t = qualident(TYPE);

        if (S.sym == 15) {
            int pos = S.bpos;
            S.nextsym();
            // "new T[]" must be followed by an array initializer; aggregate gets the array type,
            // and its position is reset to newpos.
            if (S.sym == 16) {
                S.nextsym();
                t = F.newArray(pos, t);
                t.endpos = S.lastbpos;
                t = brackets(t);
                if (S.sym == 17) {
                    t = aggregate(t);
                    t.pos = newpos;
                } else {
                    // An unsized creation with no 17 is reported and replaced by AST.error.
                    syntaxError(S.pos, CompilerErrors.differentSymbolExpected,
                            "'{'");
                    t = AST.error;
                }
            } else {
                // Sized form: "new int[2][3][]" gives dims [2, 3] and element type Array(int); an
                // empty pair wraps the type, and brackets() takes any further empty pairs.
                ASTS dims = F.newASTS();
                F.append(dims, expr());
                accept(16);
                while (S.sym == 15) {
                    pos = S.bpos;
                    S.nextsym();
                    if (S.sym == 16) {
                        S.nextsym();
                        t = F.newArray(pos, t);
                        t.endpos = S.lastbpos;
                        t = brackets(t);
                    } else {
                        F.append(dims, expr());
                        accept(16);
                    }
                }
                t = F.newNewArray(newpos, t, dims);
            }
        } else if (S.sym == 13) {
            // 13 after the type means class instance creation, with an optional anonymous body.
            t = F.newNewClass(newpos, null, t, argList(), optClassBlock());
        } else {
            t = AST.error;
            syntaxError(CompilerErrors.parenOrBrackExpected);
        }
        t.endpos = S.lastbpos;
        return t;
    }

    private ASTS argList() {
        int pos = S.bpos;
        ASTS ts;
        accept(13);
        ts = F.newASTS();
        // "()" yields an empty list.
        if (S.sym != 14) {
            F.append(ts, expr());
            while (S.sym == 11) {
                S.nextsym();
                F.append(ts, expr());
            }
        }
        accept(14);
        return ts;
    }

    private AST parExpr() {
        accept(13);
        AST t = expr();
        accept(14);
        return t;
    }

    private AST type() {
        return term(TYPE);
    }


    public AST expr() {
        return term(EXPR);
    }

    /** Unary operators */
    private AST term4( int sort) {
        int pos;
        AST t;
        if ((sort & EXPR) != 0) {
            switch (S.sym) {
            case 20:
            case 21:
            case 22:
            case 28:
            case 35:
            case 36:
                {
                    // unaryMinusFlag is set before nextsym reads the operand's first symbol; term2
                    // clears it when 21 turns out to be binary.
                    if (S.sym == 21) S.unaryMinusFlag = true;
                    int sym = S.sym;
                    pos = S.bpos;
                    S.nextsym();
                    // The operand is term4 with its own postfix loop, so "-x++" becomes
                    // NEG(POSTINC x) and "- -x" nests two NEG nodes.
                    return makePreop(pos, sym, term4(EXPR));
                }
            default:
                break;
            }

        }
        pos = S.bpos;
        if (S.sym == 13 && (sort & EXPR) != 0) {
            t = parTerm(sort);
        } else if (S.sym == 1 || 97 <= S.sym && S.sym <= 105) {
            t = qualident(sort);
        } else if ((sort & EXPR) != 0) {
            switch (S.sym) {
            case 2:
                t = F.newLiteral(pos, CHARLIT, F.newIntConst(4,
                                                        (int) S.
                                                        intVal));
                S.nextsym();
                break;
            case 3:
                t = F.newLiteral(pos, STRINGLIT, F.
                                 newStringConst(11, S.strVal));
                S.nextsym();
                break;
            case 4:
                // integer literals outside the int range become long literals
                if (Integer.MIN_VALUE <= S.intVal && S.intVal <= Integer.MAX_VALUE) {
                    t = F.newLiteral(pos, INTLIT, F.newIntConst(6,
                                                            (int) S.
                                                            intVal));
                } else {
                    t = F.newLiteral(pos, LONGLIT, F.
                                     newLongConst(7, S.intVal));
                }
                S.nextsym();
                break;
            case 5:
                t = F.newLiteral(pos, LONGLIT, F.
                                 newLongConst(7, S.intVal));
                S.nextsym();
                break;
            case 6:
                t = F.newLiteral(pos, FLOATLIT, F.
                                 newFloatConst(8, (float) S.
                                               floatVal));
                S.nextsym();
                break;
            case 7:
                t = F.newLiteral(pos, DOUBLELIT, F
                                 .newDoubleConst(9, S.
                                                 floatVal));
                S.nextsym();
                break;
            case 79:
                t = constructor();
                break;
            case 86:
                t = F.newSelf(pos, SUPER, null);
                S.nextsym();
                break;
            case 89:
                t = F.newSelf(pos, THIS, null);
                S.nextsym();
                break;
            case 106:
                // null, true and false become identifiers with those names rather than literal
                // nodes.
                t = F.newIdent(pos, nullS);
                S.nextsym();
                break;
            case 108:
                t = F.newIdent(pos, trueS);
                S.nextsym();
                break;
            case 109:
                t = F.newIdent(pos, falseS);
                S.nextsym();
                break;
            default:
                t = AST.error;
                syntaxError(CompilerErrors.illegalStartOfExpr);
                break;
            }
        } else {
            // With only TYPE allowed, anything other than a name or primitive is an error.
            syntaxError(CompilerErrors.illegalStartOfType);
            t = AST.error;
        }
        // Applies postfix forms one after another while they fit, so "a.b(x)[i]++" builds Select,
        // Apply, Subscript and POSTINC in that order.
        while (true) {
            t.endpos = S.lastbpos;
            int xx = S.sym;
            switch (S.sym) {
            case 13:
                // A call is attached only to a tree that is an expression; otherwise the loop ends
                // and the 13 is left to the caller, as for a method declaration.
                if ((sort & EXPR) != 0 && F.isExpr) {
                    pos = S.bpos;
                    t = F.newApply(pos, t, argList());
                    continue;
                }
                break;
            case 10:
                if ((sort & EXPR) != 0 && F.isExpr) {
                    S.nextsym();
                    // After a dot, 79 starts an inner instance creation and 86 a qualified super
                    // that must be followed by 13; anything else is read as a field name.
                    if (S.sym == 79) {
                        S.nextsym();
                        t = innerConstructor(t);
                        continue;
                    } else if (S.sym == 86) {
                        t = F.newSelf(S.bpos, SUPER, t);
                        S.nextsym();
                        if (S.sym != 13)
                            Report.error(S.getLinePos(pos), CompilerErrors.illegalQualSuper);
                        continue;
                    } else {
                        pos = S.bpos;
                        t = F.newSelect(pos, t, ident());
                        continue;
                    }
                }
                break;
            case 15:
                {
                    S.nextsym();
                    // "[ ]" after a type builds an array type; a following dot in EXPR mode must
                    // name the class literal, which makes the tree an expression.
                    if (S.sym == 16 && F.isType) {
                        S.nextsym();
                        t = brackets(F.newArray(F.lastPos, t));
                        if (S.sym == 10 && (sort & EXPR) != 0) {
                            S.nextsym();
                            t = F.newSelect(S.bpos, t, classS);
                            F.isType = false;
                            F.isExpr = true;
                            accept(64);
                        } else if ((sort & TYPE) == 0)
                            Report.error(S.getLinePos(pos), CompilerErrors.
                                         illegalStartOfExpr);
                    } else {
                        // Otherwise it is a subscript when expressions are allowed, and the
                        // closing 16 is required in either case.
                        if ((sort & EXPR) != 0) {
                            pos = S.bpos;
                            t = F.newSubscript(pos, t, expr());
                        }
                        accept(16);
                    }
                }
                continue;
            case 35:
            case 36:
                {
                    // Postfix increment and decrement apply only to expressions; for a type the
                    // loop ends.
                    if ((sort & EXPR) != 0 && F.isExpr) {
                        t = makePostop(S.bpos, S.sym, t);
                        S.nextsym();
                        continue;
                    }
                }
                break;
            }
            t.endpos = S.lastbpos;
            return t;
        }
    }

    private AST term3(int sort) {
        AST t = term4(sort);
        // The type test binds tighter than binary operators because term2 reaches each operand
        // through term3; its right side is always a type.
        if (S.sym == 96 &&
                (sort & EXPR) != 0 && F.isExpr) {
            int pos = S.bpos;
            S.nextsym();
            t = F.newTypeop(pos, TYPETEST, t, type());
        }
        t.endpos = S.lastbpos;
        return t;
    }

    /** Binary operators in infix notation */
    private AST term2(int sort) {
        // Example with levels 8 for 20 and 9 for 26: "a + b * c ;" pushes a, 20, b, then 26, c; at
        // the 12 (level -1) b*c is reduced first, then a+(b*c).
        AST t = term3(sort);
        if ( prec[S.sym] >= 0 && (sort & EXPR) != 0 && F.isExpr) {
            // Reductions keep pending levels strictly rising, so at most infixPrecedenceLevels
            // operators wait at once; this check makes room for that many before the loop starts.
            if ((stacktop + infixPrecedenceLevels) > opstack.length) {
                int[] newopstack = new int[opstack.length * 2];
                AST[] newodstack = new AST[opstack.length * 2 + 1];
                System.arraycopy(opstack, 0, newopstack, 0, stacktop);
                System.arraycopy(odstack, 0, newodstack, 0, stacktop);
                opstack = newopstack;
                odstack = newodstack;
            }

            // stackbase is this call's floor; slots below it belong to an enclosing term2 that is
            // still running.
            int stackbase = stacktop;
            odstack[stacktop] = t;
            while (prec[S.sym] >= 0) {
                opstack[stacktop] = S.sym;
                // A 21 met here is binary, so the flag term4 set for a unary minus is cleared.
                if (S.sym == 21) S.unaryMinusFlag = false;
                stacktop++;
                int pos = S.bpos;
                S.nextsym();
                // Right operands are parsed by term3, so they hold no binary operators,
                // conditionals or assignments; those are added by the stack and the outer levels.
                AST od = term3(EXPR);
                odstack[stacktop] = od;
                // Using >= groups equal levels to the left: "a - b - c" becomes (a - b) - c.
                while (stacktop > stackbase && prec[opstack[stacktop - 1]] >= prec[S.sym]) {
                    odstack[stacktop - 1] = makeBinop(pos, opstack[stacktop - 1],
                                                      odstack[stacktop - 1],
                                                      odstack[stacktop]);
                    stacktop--;
                }
            }
            // The final lookahead has level -1, below every operator, so the stack has been
            // reduced back to stackbase.
            t = odstack[stacktop];
        }
        t.endpos = S.lastbpos;
        return t;
    }

    /* Expression with ?: */
    private AST term1(int sort) {
        int pos = S.bpos;
        AST t = term2(sort);
        // 32 starts a conditional; the middle part may be any term, including an assignment, and
        // the part after 33 goes through term1 again, so "a ? b : c ? d : e" groups to the right.
        if (S.sym == 32 && (sort & EXPR) != 0 && F.isExpr) {
            S.nextsym();
            AST t1 = term(EXPR);
            accept(33);
            AST t2 = term1(EXPR);
            t = F.newConditional(pos, CONDEXPR, t, t1, t2);
        }
        t.endpos = S.lastbpos;
        return t;
    }

    private AST term(int sort) {
        AST t = term1(sort);
        // 34 or 44 to 54 after an expression makes an assignment; the recursive term call makes it
        // right-associative: "a = b += c" is ASSIGN(a, APLUS(b, c)).
        if ((S.sym == 34 || 44 <= S.sym && S.sym <= 54) &&
                (sort & EXPR) != 0 && F.isExpr) {
            int pos = S.bpos;
            int sym = S.sym;
            S.nextsym();
            t = makeAssignment(pos, sym, t, term(EXPR));
        }
        t.endpos = S.lastbpos;
        return t;
    }

    /** Optional final modifier */
    private int optFinal() {
        if (S.sym == 71) {
            S.nextsym();
            // 16 is the same bit modifiers() gives to 71.
            return 16;
        } else {
            return 0;
        }
    }

    private int modifiers() {
        int mods = 0;

        // The scanner's deprecation flag is consumed here and cleared, so it attaches only to the
        // definition whose modifiers are read next.
        if (S.deprecatedFlag) {
            mods = 131072;
            S.deprecatedFlag = false;
        }
        while (true) {
            int mod;
            switch (S.sym) {
            case 60:
                mod = 1024;
                break;
            case 71:
                mod = 16;
                break;
            case 78:
                mod = 256;
                break;
            case 81:
                mod = 2;
                break;
            case 82:
                mod = 4;
                break;
            case 83:
                mod = 1;
                break;
            case 85:
                mod = 8;
                break;
            case 88:
                mod = 32;
                break;
            case 90:
                mod = 64;
                break;
            case 93:
                mod = 128;
                break;
            case 110:
                mod = 2048;
                break;
            default:
                return mods;
            }
            // A repeated modifier is reported and parsing goes on; ORing the same bit again leaves
            // mods unchanged.
            if ((mods & mod) != 0) {
                Report.error(S.pos, CompilerErrors.repeatedModifier);
            }
            mods |= mod;
            S.nextsym();
        }
    }


    private AST qualident(int sort) {
        int pos = S.bpos;
        AST t;
        // Symbol 1 gives an identifier and 97 to 105 give primitive type names; anything else is
        // reported and replaced by an error name of the requested kind.
        switch (S.sym) {
        case 1:
            t = F.newIdent(pos, ident());
            break;
        case 97:
            S.nextsym();
            t = F.newTypeIdent(pos, booleanS);
            break;
        case 98:
            S.nextsym();
            t = F.newTypeIdent(pos, byteS);
            break;
        case 99:
            S.nextsym();
            t = F.newTypeIdent(pos, charS);
            break;
        case 100:
            S.nextsym();
            t = F.newTypeIdent(pos, doubleS);
            break;
        case 101:
            S.nextsym();
            t = F.newTypeIdent(pos, floatS);
            break;
        case 102:
            S.nextsym();
            t = F.newTypeIdent(pos, intS);
            break;
        case 103:
            S.nextsym();
            t = F.newTypeIdent(pos, longS);
            break;
        case 104:
            S.nextsym();
            t = F.newTypeIdent(pos, shortS);
            break;
        case 105:
            S.nextsym();
            t = F.newTypeIdent(pos, voidS);
            break;
        default:
            if ((sort & EXPR) != 0) {
                syntaxError(CompilerErrors.illegalStartOfExpr);
                t = F.newIdent(pos, Basic.errorS);
            } else if ((sort & TYPE) != 0) {
                syntaxError(CompilerErrors.illegalStartOfType);
                t = F.newTypeIdent(pos, Basic.errorS);
            } else {
                // With sort 0, ident() reports the missing name through accept.
                t = F.newIdent(pos, ident());
            }
            break;
        }
        t.endpos = S.lastbpos;
          // Dotted selection; in EXPR mode .class, .this, .super and .new each end the name, and
          // .class also marks the tree as an expression.
          loop:
              while (true) {
                  if (S.sym == 10) {
                      S.nextsym();
                      if ((sort & EXPR) != 0) {
                          if (S.sym == 64) {
                              t = F.newSelect(S.bpos, t, classS);
                              t.endpos = S.lastbpos;
                              F.isType = false;
                              F.isExpr = true;
                              S.nextsym();
                              break loop;
                          } else if (S.sym == 89) {
                              t = F.newSelf(S.bpos, THIS, t);
                              S.nextsym();
                              t.endpos = S.lastbpos;
                              break loop;
                          } else if (S.sym == 86) {
                              t = F.newSelf(S.bpos, SUPER, t);
                              S.nextsym();
                              break loop;
                          } else if (S.sym == 79) {
                              S.nextsym();
                              t = innerConstructor(t);
                              t.endpos = S.lastbpos;
                              break loop;
                          }
                      }
                      // Only an expression may be selected from, so a primitive type followed by a
                      // dot is reported.
                      if (F.isExpr) {
                          int pos1 = S.bpos;
                          t = F.newSelect(pos1, t, ident());
                          t.endpos = S.lastbpos;
                      } else {
                          syntaxError(S.getLinePos(pos), CompilerErrors.
                                      basicNoDeref);
                      }
                  } else if (S.sym == 15 &&
                             (sort & EXPR) != 0) {
                      S.nextsym();
                      if (S.sym == 16 && F.isType) {
                          S.nextsym();
                          t = brackets(F.newArray(F.lastPos, t));
                          if (S.sym == 10) {
                              S.nextsym();
                              t = F.newSelect(S.pos, t, classS);
                              F.isType = false;
                              F.isExpr = true;
                              accept(64);
                          } else if ((sort & TYPE) == 0)
                              Report.error(S.getLinePos(pos), CompilerErrors.
                                           illegalStartOfExpr);
                      } else {
                          if ((sort & EXPR) != 0) {
                              pos = S.pos;
                              t = F.newSubscript(pos, t, expr());
                          }
                          accept(16);
                      }
                      break loop;
                  } else {
                      break loop;
                  }
              }
        // A result of a kind the sort does not allow is reported and replaced by an error
        // placeholder.
        if (!F.isExpr && (sort & TYPE) == 0) {
            syntaxError(S.getLinePos(pos), CompilerErrors.illegalStartOfType);
            t = F.newIdent(pos, Basic.errorS);
            t.endpos = S.lastbpos;
        } else if (!F.isType && (sort & EXPR) == 0) {
            syntaxError(S.getLinePos(pos), CompilerErrors.illegalStartOfExpr);
            t = F.newTypeIdent(pos, Basic.errorS);
            t.endpos = S.lastbpos;
        }
        t.endpos = S.lastbpos;
        return t;
    }


    private Name ident() {
        // Callers always get a Name: on a mismatch accept reports, and Basic.errorS is returned.
        if (S.sym == 1) {
            Name name = S.name;
            S.nextsym();
            return name;
        } else {
            accept(1);
            return Basic.errorS;
        }
    }


    private void accept(int sym) {
        if (S.sym == sym)
            S.nextsym();
        else {
            int pos;
            // If the current symbol sits on a later line than the previous one, the error points
            // at the previous symbol, so for "x = 1" followed by a new line the missing terminator
            // is reported on the line of 1.
            if ((S.pos >>> Position.LINESHIFT) > (S.lastpos >>> Position.LINESHIFT)) {
                pos = S.lastpos;
            } else {
                pos = S.pos;
            }
            syntaxError(pos, CompilerErrors.differentSymbolExpected,
                        S.sym2string(sym));
            // syntaxError may have skipped forward onto the expected symbol, for example a 12; it
            // is consumed so the caller resumes after it.
            if (S.sym == sym) S.nextsym();
        }
    }


    private void syntaxError(int pos, ErrorInfo info, String arg) {
        // The argument fills slot 1 of the message.
        syntaxError(pos, Report.subst(info, arg, 1));
    }

    private void syntaxError(int pos, ErrorInfo info) {
        // Nothing is reported when the last error already recovered at this same position, so one
        // fault yields one message.
        if (S.pos != S.errPos) {
            Report.error(pos, info);
        }
        skip();
        // errPos records where recovery stopped; syntaxError and addTopDef compare it with S.pos.
        S.errPos = S.pos;
    }


    private void syntaxError(ErrorInfo info) {
        syntaxError(S.pos, info);
    }


    /** skip to next likely starting point for statement or definition
      */
    private void skip() {
        // Stops without consuming: at a 12 only when no 17 or 13 opened during the skip is still
        // open, at an 18 with no open 17, and at 64, 77 or 112 at any depth; an unmatched 14 is
        // ignored.
        int nbraces = 0;
        int nparens = 0;
        while (true) {
            switch (S.sym) {
            case 12:
                if (nbraces == 0 && nparens == 0)
                    return;
                break;
            case 17:
                nbraces++;
                break;
            case 18:
                if (nbraces == 0)
                    return;
                nbraces--;
                break;
            case 13:
                nparens++;
                break;
            case 14:
                if (nparens > 0)
                    nparens--;
                break;
            case 77:
            case 64:
            case 112:
                return;
            }
            S.nextsym();
        }
    }

    /**
     * Besides building nodes, the parser reads F.isExpr, F.isType, F.lastTag and F.lastPos after
     * parsing terms, and sets isExpr and isType itself for class literals.
     */
    TreeFactory F;

    /**
     * S.sym holds the current symbol; only nextsym advances, and the positions bpos, pos,
     * lastbpos, lastpos and errPos are read from here.
     */
    private JotScanner S;

    /**
     * Matches the ten levels, 0 to 9, used in prec.
     */
    private static final int infixPrecedenceLevels = 10;
    /**
     * EXPR and TYPE are bits combined into a sort; EXPR | TYPE accepts either kind, and 0 accepts
     * neither.
     */
    private static final int EXPR = 2;
    private static final int TYPE = 1;

    static final String TRACE = "JotParser";
    static final boolean check = false;

    public JotParser(JotScanner sc, TreeFactory tf) {
        // The scanner should already be on its first symbol before compilationUnit is called.
        definitionStart = -1;
        S = sc;
        F = tf;
    }

}
