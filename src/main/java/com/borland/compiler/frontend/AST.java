package com.borland.compiler.frontend;

import com.borland.compiler.symtab.CompilerError;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Predef;
import com.borland.compiler.symtab.Typ;

/** The root class for abstract syntax trees.
 */
public class AST implements Constants {

    /** Liveness values used by alive().
     */
    static int NEVER = 0;
    /**
     * ALWAYS and MAYBE must stay distinct from NEVER, because NOT_ALIVE is just an alias for
     * NEVER.
     */
    static int ALWAYS = 1;
    static int MAYBE = 2;
    static int NOT_ALIVE = NEVER;

    /** A dummy ast to indicate an error.
     */
    public static AST error = new AST(0, 0);

    /** The starting position of this parse tree
     */
    public int pos;

    /** The end position of this parse tree
     */
    public int endpos;

    /** A tag that indicates what kind of tree this is
     */
    public int tag;

    /** And entry containing all type info for this
     *  parse tree.
     */
    public Typ typ;

    /** The side effects caused by this parse tree.
     */
    public int sideEffects;

    /**
     * This leaves typ null and sideEffects zero. With tag 0, as used for the shared error node,
     * attr() returns the error type instead of throwing.
     */
    AST(int pos, int tag) {
	this.pos = pos;
	this.tag = tag;
    }

    /** Print a list of statements.
     */
    static void printStatements(AST trees[]) {
	// Each statement is printed on its own indented line and followed by a semicolon, so the last
	// statement also gets one.
	for (int i = 0; i < trees.length; i++) {
	    Printer.indent();
            trees[i].show();
	    System.out.println(";");
	}
    }

    /** Print a list of expressions.
     */
    static void printList(AST trees[]) {
	// Separators go only between elements. An empty array prints nothing.
	if (trees.length > 0) {
	    trees[0].show();
	    for (int i = 1; i < trees.length; i++) {
		System.out.print(", ");
	        trees[i].show();
            }
	}
    }

    /** Return the full name of this tree, or null
     */
    Name fullName() {
	return null;
    }

    /** Print a parsetree
     */
    void print(int level) {
	System.out.print("an AST");
    }

    /** Print a parsetree starting at top level
     */
    void show() {
	// Printing starts at precedence level -3, the lowest level seen in these files, so a top-level
	// tree is not wrapped in parentheses.
	print(-3);
    }

//------------------------------------------------------------------------------
//			B Y T E C O D E   S E C T I O N
//------------------------------------------------------------------------------

    /** Emit code for this tree and pop its value
     */
    void genLoad() {
	// This calls gen() and then pops the result, so it only throws the value away. The name says
	// load, but nothing is left on the stack.
	gen().pop(this.typ);
    }

    /** Emit code for this tree and load its value onto the stack
     */
    void genStore() {
	// This calls gen() and then loads the result onto the stack. The name says store, but no store
	// is emitted.
	gen().load(this.typ);
    }

    /** Emit code for parse tree
     */
    CodeItem gen() {
	// should be redefined in subclasses
	throw new CompilerError("gen");
    }

    /** Determine whether this is never executed, always executed,
     *  or may be executed
     */
    int alive() {
	// MAYBE is the conservative default; subclasses narrow it to NEVER or ALWAYS when they can
	// prove it.
	return MAYBE;
    }

    /** Predicate: can the execution of this statement fall through
     *  to the next statement?
     * @return boolean
     */
    boolean canFallThrough() {
	return true;
    }

//------------------------------------------------------------------------------
//			A T T R I B U T I O N   S E C T I O N
//------------------------------------------------------------------------------

    /** Attribute parsetree and return its type.
     */
    Typ attr(Env env, int pt, Typ site) {
        // Tag ERROR marks the error tree. It attributes to the error type so that later checks do
        // not report cascading errors. Any other tree that does not override this method throws.
        if (this.tag == ERROR) {
            typ = Predef.errTyp;
            return typ;
        } else
	    throw new CompilerError("attr");
    }

    /** Enter members of a parse tree as part of an explicit block.
     */
    void enterFields(Env env) {}

    /** Enter definitions
     */
    void enter2(Env env) {}
}
