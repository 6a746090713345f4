/*
 * Represents a throw statement: attr checks the thrown expression and records its checked
 * exception type, and gen evaluates it and emits athrow.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Typ;
import com.borland.compiler.symtab.TypSet;

public class Throw extends Jump {
    public AST expr;
    
    Throw(int pos, AST expr) {
        super(pos, THROW);
        this.expr = expr;
    }
    
    void print(int indent) {
        Report.print("throw ");
        expr.show();
    }
    
    CodeItem gen() {
        CodeGen.statBegin(pos);
        expr.genStore();
        // athrow
        CodeGen.emitop(athrow);
        return CodeItem.dontCareItem;
    }
    
    int alive() {
        // A throw never completes normally.
        return AST.NOT_ALIVE;
    }
    
    Env enclEnv;
    
    Typ attr(Env env, int level, Typ pt) {
        tryChain = null;
        enclEnv = env;
        Typ exprtype = expr.attr(env, 20, Proj.cur.throwableTyp);
        if (exprtype == Proj.cur.nullTyp) Report.error(expr.pos, CompilerErrors.nullIllegal);
        // A checked exception that is not caught or declared in env.typSet is an error at the
        // throw.
        Typ unchecked = Attr.unhandled(new TypSet(exprtype, null), env.typSet);
        if (unchecked != null) Report.error(pos, CompilerErrors.unreportedException, unchecked);
        // Checked exception types are collected in env.typSets[0]; unchecked ones are left out.
        if (!Attr.isUnchecked(exprtype)) env.typSets[0] = TypSet.incl(env.typSets[0], exprtype);
        // The statement takes the expected type pt as its own.
        typ = pt;
        return typ;
    }
    
}
