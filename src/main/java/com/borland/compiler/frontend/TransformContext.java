package com.borland.compiler.frontend;

import com.borland.compiler.symtab.ClassObj;

/**
 * Where the symbol transformer is: the unit it writes, the class of that unit and the class
 * whose members it transforms.
 */
class TransformContext {
    int unit;
    ClassObj unitClass;
    ClassObj currentClass;

    TransformContext() {
    }

    /**
     * Copies all three fields, so a nested context can change currentClass without touching the
     * outer one.
     */
    TransformContext(TransformContext outer) {
        this.unit = outer.unit;
        this.unitClass = outer.unitClass;
        this.currentClass = outer.currentClass;
    }
}
