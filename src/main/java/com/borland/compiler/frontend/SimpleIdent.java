package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Name;

/**
 * A type name made by the parser for a basic type keyword (int, boolean, void, ...).
 */
public class SimpleIdent extends TypeIdent {

    /**
     * Behaves exactly as TypeIdent; only its class marks a name made from a keyword.
     */
    SimpleIdent(int pos, Name name) {
        super(pos, name);
    }
}
