package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Typ;

/**
 * A condition: a conditional jump still to be emitted, taken when the condition is true, plus
 * the chains of jumps already emitted for its true and false outcomes. goto stands for a
 * condition that is always true, jsr (`dontgoto') for one that is always false.
 */
class CondJump extends CodeItem {

    /** The jump taken when the condition is true. */
    int opcode;

    /** Jumps already emitted that are taken when the condition is true, and when false. */
    CodeContext trueJumps;
    CodeContext falseJumps;

    CondJump(int opcode, CodeContext trueJumps, CodeContext falseJumps) {
        super(7);
        this.opcode = opcode;
        this.trueJumps = trueJumps;
        this.falseJumps = falseJumps;
    }

    static CondJump of(int opcode) {
        return new CondJump(opcode, null, null);
    }

    static CondJump of(int opcode, CodeContext trueJumps, CodeContext falseJumps) {
        return new CondJump(opcode, trueJumps, falseJumps);
    }

    /** Load the condition as a boolean 0 or 1. */
    void load(Typ type) {
        CodeContext trueChain = null;
        CodeContext falseChain = jumpFalse();
        // The 1 branch is skipped only for a condition that is always false with no true jumps.
        if (trueJumps != null || opcode != dontgoto) {
            CodeGen.resolve(trueJumps);
            CodeGen.emitop(iconst_1);
            // The true path pushes 1 and jumps over the push of 0.
            trueChain = CodeGen.branch(goto_);
        }
        // When no jump leads to the false outcome, no 0 is pushed.
        if (falseChain != null) {
            CodeGen.resolve(falseChain);
            CodeGen.emitop(iconst_0);
        }
        CodeGen.resolve(trueChain);
    }

    void pop(Typ type) {
        // Both outcomes meet here and nothing is pushed.
        CodeGen.resolve(jumpFalse());
        CodeGen.resolve(trueJumps);
    }

    CondJump toCond() {
        return this;
    }

    /** Emit the jump when true; all jumps taken when true. */
    CodeContext jumpTrue() {
        return CodeGen.mergeChains(trueJumps, CodeGen.branch(opcode));
    }

    /** Emit the jump when false; all jumps taken when false. */
    CodeContext jumpFalse() {
        return CodeGen.mergeChains(falseJumps, CodeGen.branch(CodeGen.negate(opcode)));
    }

    /** The negated condition. */
    CondJump negate() {
        // Negating swaps the chains, so jumps already emitted keep their targets.
        return new CondJump(CodeGen.negate(opcode), falseJumps, trueJumps);
    }

    boolean isTrue() {
        // Always true: no jump can reach the false outcome.
        return falseJumps == null && opcode == goto_;
    }

    boolean isFalse() {
        return trueJumps == null && opcode == dontgoto;
    }
}
