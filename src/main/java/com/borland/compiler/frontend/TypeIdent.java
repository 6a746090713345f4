package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Typ;

/**
 * The name of a type in a type position: a basic type keyword or a class name.
 */
public class TypeIdent extends Ident {

    TypeIdent(int pos, Name name) {
        super(pos, name);
    }

    /** The basic type named name, or null. */
    static Typ basicType(Name name) {
        // Only tags 2 through 12 count. Names are compared by identity, so name must be the very
        // Name object of the type.
        Typ[] tt = Proj.cur.typOfTag;
        for (int i = 0; i < tt.length; i++)
            if (tt[i] != null && tt[i].obj != null && tt[i].obj.name == name && i >= 2 && i <= 12)
                return tt[i];
        return null;
    }

    Typ attr(Env env, int mode, Typ pt) {
        // A basic type name is resolved without any lookup in env; any other name is attributed as
        // an ordinary Ident.
        Typ t = basicType(name);
        if (t != null) {
            obj = t.obj;
            typ = t;
            return typ;
        }
        return super.attr(env, mode, pt);
    }
}
