/*
 * Represents both an if statement (tag CONDSTAT) and a conditional expression in one node,
 * covering printing, attribution, reachability and code generation. attr must run before gen,
 * because gen reads cond.typ to fold a constant condition and reads typ to coerce branch values.
 * Otherwise gen turns the condition into a CondJump, emits the then part on its true path, jumps
 * over the else part, and lands the false jumps on the else part.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Basic;
import com.borland.compiler.symtab.IntConst;
import com.borland.compiler.symtab.Predef;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Typ;

/** An "if" statement (28) or a conditional expression.
 */
public class Conditional extends AST {

    /** The condition.
     */
    public AST cond;

    /** The then expression.
     */
    public AST thenpart;

    /** The else expression.
     */
    public AST elsepart;

    /** Print this node.
     */
    void print(int k) {
        // CONDSTAT prints as an if statement with an optional else; any other tag prints as a ?:
        // expression, which requires an else part.
        if (tag == CONDSTAT) {
            Report.logText("if (");
            cond.show();
            Report.logText(") ");
            thenpart.show();
            if (elsepart != null) {
                Report.logText(" else ");
                elsepart.show();
            }
        } else {
            Printer.begin(k, -1);
            cond.print(-1);
            Report.logText(" ? ");
            thenpart.print(-1);
            Report.logText(" : ");
            elsepart.print(-1);
            Printer.end(k, -1);
        }
    }

    /** Translate conditional expression to (conditional) code item.
     */
    CodeItem gen() {
        // With a constant condition and both branches present, only the chosen branch is
        // generated; a value of 1 selects the then part, so a constant false condition emits just
        // the else part and no jumps.
        if (elsepart != null && cond.typ.isConstant()) {
            AST branch = (((IntConst)cond.typ).intValue() == 1)
                ? thenpart : elsepart;
            if (tag == CONDSTAT)
                return branch.gen();
            else
                return branch.gen().coerce(branch.typ, typ);
        } else {
            if (tag == CONDSTAT) CodeGen.statBegin(pos);
            CodeContext elseChain = null;

            // thenChain holds the jumps taken when the condition is false; they become the entry
            // to the else part, or the exit when there is none.
            CondJump cc = cond.gen().toCond();
            CodeContext thenChain = cc.jumpFalse();
            // The then part is emitted only when the condition can be true, meaning there are
            // pending true jumps or the final opcode is not dontgoto; the trailing goto then skips
            // the else part.
            if (cc.trueJumps != null || cc.opcode != dontgoto) {
                CodeGen.resolve(cc.trueJumps);
                if (tag == CONDSTAT) thenpart.genLoad();
                else thenpart.gen().coerce(thenpart.typ, typ)
                    .load(typ);
                elseChain = CodeGen.branch(goto_);
            }
            if (elsepart != null) {
                // A null thenChain means the condition can never be false, so no else code is
                // emitted.
                if (thenChain != null) {
                    CodeGen.resolve(thenChain);
                    if (tag == CONDSTAT) elsepart.genLoad();
                    else elsepart.gen().coerce(elsepart.typ, typ)
                        .load(typ);
                }
                CodeGen.resolve(elseChain);
            } else {
                CodeGen.resolve(elseChain);
                CodeGen.resolve(thenChain);
            }
            // Only the expression form yields a value, left on the operand stack.
            return (tag == CONDSTAT) ? CodeItem.dontCareItem
                : CodeItem.stackItem;
        }
    }

    /** Can this statement complete normally?
     */
    int alive() {
        int thenAlive = thenpart.alive();
        // thenpart is visited whether or not an else part exists; with one, the result is
        // Basic.max of the two branch values.
        if (elsepart == null) return AST.MAYBE;
        else return Basic.max(thenAlive, elsepart.alive());
    }

    /** Attribute conditional expression.
     */
    Typ attr(Env env, int kind, Typ pt) {
        if (!Attr.kindOk(pos, 20, kind))
            return typ = Predef.errTyp;
        cond.attr(env, 20, Proj.cur.booleanTyp);
        // CONDEXPR attributes both branches against anyTyp and unifies with pt only at the end;
        // otherwise pt is passed down.
        Typ ptt = tag == CONDEXPR ? Predef.anyTyp : pt;
        typ = Attr.matchTyp(thenpart.pos, ptt, thenpart.attr(env, 20, ptt));
        if (elsepart != null) {
            elsepart.attr(env, 20, ptt);
            // the branches of an if statement were each checked against pt
            typ = tag == CONDEXPR ? Attr.condTyp(elsepart.pos, typ, elsepart.typ)
                : Attr.join(elsepart.pos, typ, elsepart.typ);
            // When all three types are constant, the chosen branch's type wins; when only one
            // branch is constant and passes assignable against the other's type, the non-constant
            // branch's type is used.
            if (cond.typ.isConstant() &&
                thenpart.typ.isConstant() &&
                elsepart.typ.isConstant()) {
                typ = ((IntConst)cond.typ).intValue() == 1 ?
                    thenpart.typ : elsepart.typ;
            } else if (thenpart.typ.isConstant() &&
                    !elsepart.typ.isConstant() &&
                    thenpart.typ.assignable(elsepart.typ)) {
                typ = elsepart.typ;
            } else if (elsepart.typ.isConstant() &&
                    !thenpart.typ.isConstant() &&
                    elsepart.typ.assignable(thenpart.typ)) {
                typ = thenpart.typ;
            }
        }
        if (tag == CONDEXPR)
            typ = Attr.unify(pos, typ, pt);
        return typ;


    }

    /** Does this node represent an expression?
     */
    boolean isExpression() { return true; }

    /**
     * Sets typ directly for a node built with a known type; a later attr call replaces it.
     */
    Conditional(int pos, int tag, AST cond, AST thenpart, AST elsepart, Typ typ) {
        this(pos, tag, cond, thenpart, elsepart);
        this.typ = typ;
    }
    Conditional(int pos, int tag, AST cond, AST thenpart, AST elsepart) {
        super(pos, tag);
        this.cond = cond;
        this.thenpart = thenpart;
        this.elsepart = elsepart;
    }
}
