package com.borland.compiler.symtab;

/** A variable as seen from a class other than its owner: it keeps the class that declared it.
 */
public class VarAlias extends VarObj {

    /** The class that declares the variable.
     */
    Obj realOwner;

    /**
     * The declaring class, whereas owner, passed to VarObj, is the class the variable is seen
     * from.
     */
    public Obj realOwner() {
        return realOwner;
    }

    public VarAlias(int modifiers, Name name, Typ typ, Obj owner, Obj realOwner) {
        super(modifiers, name, typ, owner);
        this.realOwner = realOwner;
    }
}
