package com.borland.compiler.symtab;

/** A method as seen from a class other than its owner: it keeps the class that declared it.
 */
public class FunAlias extends FunObj {

    /** The class that declares the method.
     */
    Obj realOwner;

    public Obj realOwner() {
        return realOwner;
    }

    public FunAlias(int modifiers, Name name, Typ typ, Obj owner, Obj realOwner) {
        // owner is the class the alias is entered in; realOwner stays the declaring class.
        super(modifiers, name, typ, owner);
        this.realOwner = realOwner;
    }
}
