package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Name;

public class TypeIdent extends Ident {
    TypeIdent(int pos, Name name) {
        super(pos, name);
    }
}
