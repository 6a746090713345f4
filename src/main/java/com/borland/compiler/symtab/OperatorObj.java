package com.borland.compiler.symtab;

/**
 * A class describing operator symbols.
 */
public class OperatorObj extends FunObj {

    /** Opcode corresponding to this symbol.
     */
    public int opcode;

    public OperatorObj(Name name, Typ typ, int code) {
	// Every operator symbol is owned by the current project's root class.
	super(9,
	      name, typ, Proj.cur.rootClass);
	this.opcode = code;
    }
}
