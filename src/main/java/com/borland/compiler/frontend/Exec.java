package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.OperatorObj;
import com.borland.compiler.symtab.Predef;
import com.borland.compiler.symtab.Typ;

/** An expression statement (27).
*/
public class Exec extends AST {

    /** The contained expression tree.
    */
    public AST expr;

    /** Code generated instead of an operator application, if any.
    */
    AST replacement = null;


    /** Print this node.
    */
    void print(int indent) {
        expr.show();
    }

    /** Generate code for this statement.
    */
    CodeItem gen() {
        CodeGen.statBegin(pos);
        // A plain expression is loaded. An operator application emits only its replacement, and
        // nothing if it has none.
        if (operatorOpcode() == 0) {
            expr.genLoad();
        } else if (replacement != null) {
            replacement.genLoad();
        }
        return CodeItem.dontCareItem;
    }

    /** Can this statement complete normally?
    */
    int alive() {
        return AST.MAYBE;
    }

    /** Attribute expression statement.
    */
    Typ attr(Env env, int kind, Typ pt) {
        /* The expression is attributed without a prototype.
        */
        if (kind != 32 && !Attr.kindOk(pos, 20, kind))
            typ = Predef.errTyp;
        else {
            // The result type of the statement is pt, not the expression's type.
            expr.attr(env, kind, Predef.anyTyp);
            typ = pt;
        }

        // For an expression whose value is discarded, POSTINC and POSTDEC are rewritten to
        // PREINC and PREDEC.
        if (expr.tag == POSTINC)
            expr.tag = PREINC;
        else if (expr.tag == POSTDEC)
            expr.tag = PREDEC;
        else if (expr.tag == APPLY) {
            // The opcode is computed here only for its checks; the result is dropped.
            operatorOpcode();
        }

        return typ;
    }

    /**
     * Returns the opcode only for an application (tag APPLY) of an identifier (tag IDENT) bound
     * to an OperatorObj, and 0 otherwise.
     */
    private int operatorOpcode() {
        if (expr.tag != APPLY)
            return 0;
        AST fn = ((Apply)expr).fn;
        if (fn.tag != IDENT)
            return 0;
        Obj obj = ((Ident)fn).obj;
        if (!(obj instanceof OperatorObj))
            return 0;
        return ((OperatorObj)obj).opcode;
    }

    Exec(int pos, AST expr, Typ typ) {
        super(pos, EXEC);
        this.expr = expr;
        this.typ = typ;
    }

    Exec(int pos, AST expr) {
        super(pos, EXEC);
        this.expr = expr;
    }
}
