package com.borland.compiler.symtab;

public class Switches {

/**
 * Both debug and checks are compile-time constants; checkAttributes and measures are ANDed with
 * false, so they are always false.
 */
public static final boolean debug = false;    // For debugging the compiler., all times

public static final boolean checkAttributes = debug && false;

public static final boolean measures = debug && false;

public static final boolean checks = true;    // For debugging the compiler., all times

    /** sync output directory with class file hierarchy */
    public boolean syncOutdir;
    
     public boolean noMakeStable;
     public boolean makeStable;
     public boolean noCheckStable;
     public boolean checkStable;
     public boolean noCompile;
     public boolean checkVMT;
     public boolean classesNest;
     public boolean evalExpr;
     public Name excludeClass;
    
    /** Generate assembly file. */
    public boolean outputAsm;
    
    public boolean jni = false;
    
    /** disable bounds checks and other safeties */
    public boolean unsafeOpts;
    
    /** true = allow multi-threading */
    public boolean threadSafe;
    
    /** optimize */
    public boolean optimize;
    
    /** Load the cross reference file at startup */
    public boolean loadXref;
    
    /** Generate Line Numbers */
    public boolean genLineNumbers;
    
    /** Generate XRef */
    public boolean genXref;
    
    /** Generate Debugging Symbolics */
    public boolean debugInfo;
    
    /** Print Searches */
    public boolean printSearch;
    
    /** Dump Code generator debugging info */
    public boolean dumpCG;
    
    /** Dump typecheck memory and time usage */
    public boolean dumpTC;
    
    /** Dump Optimizer information */
    public boolean dumpOPT;
    
    /** Print Grammar Attributes */
    public boolean dumpAST;
    
    /** Print Grammar Internal Nodes */
    public boolean dumpNodes;
    
    /** Dump Grammar Productions */
    public boolean printTree;
    
    /** Display the include file if there are compile errors. */
    public static boolean genInclude = false;
    
    public boolean nativ;
    public boolean deprecated;
    public boolean deprecation;
    public boolean obfuscate;
    public boolean nowarn;
    public boolean quiet;
    public boolean verbose = false;

    /**
     * Defaults: threadSafe, classesNest, checkStable and makeStable start true; every other
     * instance switch starts false and excludeClass starts null.
     */
    public Switches() {
        quiet = false;
        nowarn = false;
        obfuscate = false;
        deprecation = false;
        deprecated = false;
        nativ = false;
        printTree = false;
        dumpNodes = false;
        dumpAST = false;
        dumpOPT = false;
        dumpTC = false;
        dumpCG = false;
        printSearch = false;
        debugInfo = false;
        genXref = false;
        genLineNumbers = false;
        loadXref = false;
        optimize = false;
        threadSafe = true;
        unsafeOpts = false;
        jni = false;
        outputAsm = false;
        excludeClass = null;
        evalExpr = false;
        classesNest = true;
        checkVMT = false;
        noCompile = false;
        // The stable switches come in pairs, check/noCheck and make/noMake, which are set
        // separately rather than as one negated flag.
        checkStable = true;
        noCheckStable = false;
        makeStable = true;
        noMakeStable = false;
        syncOutdir = false;
    }  
  
}
