package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Obj;

/**
 * A tree that refers to a symbol by name: identifiers, selections and definitions.
 */
public class IdRef extends AST {

    /** The name referred to. */
    public Name name;

    /** The symbol, once attributed or entered. */
    public Obj obj;

    /** The flat name of a class definition. */
    public Name flatname;

    /** The name as written, qualified for selections. */
    public Name fullName() {
        // The same as name here and in Ident.
        return name;
    }

    /**
     * The tag comes from the subclass: Ident passes 1.
     */
    IdRef(int pos, int tag, Name name) {
        super(pos, tag);
        this.name = name;
    }
}
