package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.Scope;
import com.borland.compiler.symtab.TypSet;

/** The context for attributing an AST.  */
public class Env implements Constants {

    /** Attributed enclosing class,
     */
    public ClassDef enclClass;

    /** The enclosing function or initializer.
     */
    FunDef enclFunc;

    /** The enclosing method.
     */
    public FunDef enclMeth;

    /** The associated toplevel tree.
     */
    public TopLevel toplevel;

    /** The next enclosing environment.
     */
    public Env outer;

    /** The parent environment from which this environment was
     *  duplicated.
     */
     Env parent;

    /** The tree attributed by this environment.
     */
    AST tree;

    /** The scope to be used during name lookup
     */
    public Scope scope;

    /** The local scope to be used during name lookup
     */
    Scope localScope;

    /** currently active set of local vars
     */
    TypSet typSet;

    /** stack of sets of local vars
     */
    TypSet typSets[];

    /** Indicates that the current statement is part of
     *  a method which is static
     */
    public boolean isStatic;

    /** Indicates that the current statement is part of
     *  a loop
     */
    boolean inLoop;

    /** Indicates that the current statement is in the
     *  block which declaring assignable local vars
     */
    boolean inBlock;

    /** Indicates that the current statement is in a constructor
     */
    boolean ctorFlag;

    /** Indicates that the arguments of a qualified constructor call are attributed, which see
     *  the enclosing scope only.
     */
    boolean imported;

    /** Where method applications and their results are noted, if anywhere.
     */
    Object applyCtx;
    Object resultCtx;

    /** Is the current statement in a static method, initializer or field?
     */
    boolean inStaticContext() {
        return isStatic;
    }

    /** Common code to construct an environment with given local scope.
     */
    Env(Env parent, AST tree, Scope scope) {
        // Same as Env(parent, tree), but with its own scope.
        this(parent, tree);
        this.scope = scope;
    }

    /** Used as starting environment for a lex level
     */
    Env(TopLevel topLevel, Obj topScope) {
        this.parent = null;
        this.outer = null;
        this.tree = topLevel;
        this.toplevel = topLevel;
        this.enclFunc = null;
        this.enclMeth = null;
        this.enclClass = null;
        // The top scope wraps topScope and has no enclosing scope.
        this.scope = new Scope(null, topScope);
        this.typSet = null;
        // typSets starts as a one-slot array holding null.
        this.typSets = new TypSet[] { null };
        this.isStatic = false;
        this.inLoop = false;
        this.inBlock = false;
        this.ctorFlag = false;
    }

    /**
     * enclClass must be set whenever tree has tag CLASSDEF, because its mods are read then.
     */
    boolean isInInterface() {
        return (tree.tag == CLASSDEF &&
            (enclClass.mods & 0x200) != 0);
    }

    /** Common code to construct an enclosing environment from an
     *  already existing environment.
     */
    Env(Env parent, AST tree) {
        this.parent = parent;
        // outer is copied from the parent, not set to it; parent records the source environment.
        this.outer = parent.outer;
        this.tree = tree;
        this.toplevel = parent.toplevel;
        this.enclFunc = parent.enclFunc;
        this.enclMeth = parent.enclMeth;
        this.enclClass = parent.enclClass;
        // The scope is shared with the parent; use the three-argument constructor to get a
        // separate one.
        this.scope = parent.scope;
        this.localScope = parent.localScope;
        this.typSet = parent.typSet;
        // The typSets array is shared, not copied, so changes made through either Env are seen by
        // both.
        this.typSets = parent.typSets;
        this.isStatic = parent.isStatic;
        this.inLoop = parent.inLoop;
        this.inBlock = parent.inBlock;
        this.ctorFlag = parent.ctorFlag;
        this.applyCtx = parent.applyCtx;
        this.resultCtx = parent.resultCtx;
    }
}
