package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Obj;

public class Ident extends IdRef {
    Ident(int pos, Name name) {
        super(pos, 1, name);
    }

    Ident(int pos, Name name, Obj obj) {
        this(pos, name);
        this.obj = obj;
        this.typ = obj.typ;
    }
}
