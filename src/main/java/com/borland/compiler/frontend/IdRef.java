package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Obj;

public class IdRef extends AST {
    public Name name;
    public Obj obj;

    IdRef(int pos, int tag, Name name) {
        super(pos, tag);
        this.name = name;
    }
}
