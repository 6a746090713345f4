package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Name;

public class SimpleIdent extends TypeIdent {
    SimpleIdent(int pos, Name name) {
        super(pos, name);
    }
}
