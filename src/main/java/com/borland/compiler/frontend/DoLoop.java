/*
 * Compiles and checks a do-while loop: the body runs first, then the condition jumps back to the
 * body's start while it is true.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Bits;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Typ;

/** A do-while loop statement (9).
 */
public class DoLoop extends Statement {

    /** The controlling condition.
     */
    public AST cond;

    /** The loop's body.
     */
    public AST body;

    /** Print this node.
     */
    void print(int indent) {
        Report.logText("do ");
        body.show();
        Report.logText(" while (");
        cond.show();
        Report.logText(")");
    }

    /** Generate code for this statement.
     */
    CodeItem gen() {
        /* look at code for backjump target */
        int loopTop = CodeGen.curPc();
        // The bits captured at the loop top are restored after the loop by setNextBits.
        Bits loopState = CodeGen.nextBits();
        body.genLoad();
        // context collects the jumps of continue statements aimed at this loop, so they land just
        // before the condition.
        CodeGen.resolve(context);
        CodeGen.statBegin(cond.pos);
        CondJump c = cond.gen().toCond();
        // True jumps are patched backwards to loopTop, and false jumps leave the loop.
        CodeGen.resolveTo(c.jumpTrue(), loopTop);
        CodeGen.resolve(c.falseJumps);
        CodeGen.resolve(savedContext);
        CodeGen.setNextBits(loopState);
        return CodeItem.dontCareItem;
    }

    /** Can this statement complete normally?
     */
    int alive() {
        int bodyAlive = body.alive();
        if (resolved || hasBreak)
            return AST.MAYBE;

        if (cond.typ.isTrue())
            return AST.ALWAYS;
        else
            return bodyAlive;
    }

    /** Attribute do statement.
     */
    Typ attr(Env env, int kind, Typ pt) {
        Env whileEnv = new Env(env, this);
        // The body gets an environment whose tree is this loop, while the condition is attributed
        // in the outer env.
        typ = body.attr(whileEnv, 20, pt);
        cond.attr(env, 20, Proj.cur.booleanTyp);
        return typ;
    }

    DoLoop(int pos, AST body, AST cond) {
        super(pos, DOLOOP);
        this.cond = cond;
        this.body = body;
    }
}
