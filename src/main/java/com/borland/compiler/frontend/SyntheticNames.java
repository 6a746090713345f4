package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Obj;

/**
 * Names the compiler makes up: the field of an inner class that holds its enclosing instance is
 * this$N, where N is the nesting depth of the enclosing class.
 */
class SyntheticNames {

    static final Name thisPrefix = Name.fromString("this$");

    /** The number of classes that enclose class c, less one. */
    static int outerDepth(Obj c) {
        // Starts at -1 so that one owner of kind 2 gives 0. With two owners of kind 2 before one
        // of kind 1, the result is 1 and the name is this$1.
        int n = -1;
        for (Obj o = c.owner; o != null && o.kind != 1; o = o.owner)
            if (o.kind == 2) n++;
        return n;
    }

    /** The name of the enclosing instance field of class c. */
    static Name outerThisName(Obj c) {
        return Name.fromString(thisPrefix.toString() + outerDepth(c));
    }
}
