package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Typ;

/** Packages
 *
 */
public class Package extends AST {

    /** package name
     */
    public IdRef pid;

    /** A package clause produces no code.
     */
    CodeItem gen() {
        // A package clause adds nothing to generated code.
        return CodeItem.dontCareItem;
    }

    void print(int level) {
        System.out.print("package ");
        pid.show();
    }

    /** A very simple-minded return for this, since the
     * semantic action here has no value.
     */
    Typ attr(Env env, int kind, Typ pt) {
        // Returns pt unchanged, so any expected type is accepted.
        typ = pt;       // exempt from attr'ing: no value
        return typ;
    }

    Package(int pos, IdRef pid) {
        super(pos, PACKAGE);
        this.pid = pid;
    }

}
