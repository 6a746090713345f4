package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Bits;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.Predef;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Typ;

/** A for-loop statement (12).
 */
public class ForLoop extends Statement {

    /** Initialization part of the loop.
     */
    public AST[] e1;

    /** The controlling condition.
     */
    public AST e2;

    /** The update part.
     */
    public AST[] e3;

    /** The loop's body.
     */
    public AST body;

    /** The environment with the symbols local to this control
     *  structure.
     */
    public Env forEnv;

    /** Print this node.
     */
    void print(int indent) {
        Report.logText("for (");
        AST.printList(e1);
        Report.logText("; ");
        if (e2 != null) e2.show();
        Report.logText("; ");
        AST.printList(e3);
        Report.logText(") ");
        body.show();
    }

    /** Generate code for this statement.
     */
    CodeItem gen() {
        // The mark lets endScopes close scopes opened from here, including those from the init
        // part.
        int     entryMark = CodeGen.mark();
        /* generate code for the initialization part */
        if (e1.length > 0) CodeGen.statBegin(e1[0].pos);
        for (int i = 0; i < e1.length; i++)
            e1[i].genLoad();

        /* look at code for backjump target */
        int loopTop = CodeGen.curPc();
        Bits    loopState = CodeGen.nextBits();
        CondJump c;
        if (e2 != null) {
            CodeGen.statBegin(e2.pos);
            c = e2.gen().toCond();
        } else {
            CodeGen.statBegin(pos);
            // With no condition, a goto condition item stands in for it.
            c = CondJump.of(goto_);
        }
        // False exits become savedContext and are resolved after the loop.
        savedContext = c.jumpFalse();

        // The body and update are emitted only if the condition has a true chain or its opcode is
        // not 168.
        if ((c.trueJumps != null) || (c.opcode != dontgoto)) {
            CodeGen.resolve(c.trueJumps);
            body.genLoad();
            // Continue jumps land before the update part.
            CodeGen.resolve(context);
            if (e3.length > 0) CodeGen.statBegin(e3[0].pos);
            for (int i = 0; i < e3.length; i++)
                e3[i].genLoad();
            CodeGen.statBegin(pos);
            // The back edge returns to the condition at loopTop.
            CodeGen.resolveTo(CodeGen.branch(goto_), loopTop);
        }
        CodeGen.resolve(savedContext);
        CodeGen.setNextBits(loopState);

        /* generate code to clean up scopes */
        CodeGen.reset(entryMark);

        return CodeItem.dontCareItem;
    }

    /** Can this statement complete normally?
     */
    int alive() {
        // With a constant false condition, body.alive() is skipped, and a body that can fall
        // through reports unreachableStatement.
        if (e2 != null && e2.typ.isFalse()) {
            if (body.canFallThrough())
                Report.error(body.pos, CompilerErrors.unreachableStatement);
        } else {
            body.alive();
        }
        // Resolved jumps give MAYBE; a missing or always-true condition gives ALWAYS.
        if (resolved || hasBreak)
            return AST.MAYBE;
        else if (e2 == null || e2.typ.isTrue())
            return AST.ALWAYS;
        else
            return AST.MAYBE;
    }

    /** Attribute for statement.
     */
    Typ attr(Env env, int kind, Typ pt) {
        // A duplicated scope keeps init variables local to the loop; it is left after the body.
        forEnv = new Env(env, env.tree, env.scope.duplicate());
        for (int i = 0; i < e1.length; i++)
            e1[i].attr(forEnv, 20, Predef.anyTyp);
        if (e2 != null)
            e2.attr(forEnv, 20, Proj.cur.booleanTyp);
        // this loop encloses the update part and the body
        forEnv.tree = this;
        for (int i = 0; i < e3.length; i++) {
            e3[i].attr(forEnv, 20, Predef.anyTyp);
            // Update expressions discard their values, so POSTINC and POSTDEC are rewritten to
            // PREINC and PREDEC.
            if (e3[i].tag == POSTINC)
                e3[i].tag = PREINC;
            else if (e3[i].tag == POSTDEC)
                e3[i].tag = PREDEC;
        }
        typ = body.attr(forEnv, 20, pt);
        forEnv.scope.leave();
        return typ;
    }

    ForLoop(int pos, ASTS init, AST cond, ASTS update, AST body) {
        super(pos, FORLOOP);
        // e1 and e3 are read through length, so shrink must return arrays, possibly empty.
        this.e1 = init.shrink();
        this.e2 = cond;
        this.e3 = update.shrink();
        this.body = body;
    }
}
