package com.borland.compiler.frontend;

import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Typ;

/** A "continue" statement (24).
 */
public class Continue extends Jump {

    /** The label referred to by the jump.
     */
    public Name label;

    /** The target of the jump.
     */
    Statement target;

    /** Print this node.
     */
    void print(int indent) {
        Report.logText("continue");
        if (label != null)
            Report.logText (" "+label);
    }

    /** Generate code for this statement.
     */
    CodeItem gen() {
        CodeGen.statBegin(pos);
        unwindAll();
        // Adds this jump to the target's pending context, which the loop resolves at its continue
        // point.
        target.context = CodeGen.mergeChains(target.context, CodeGen.branch(goto_));
        return CodeItem.dontCareItem;
    }

    /** Can this statement complete normally?
     */
    int alive() {
        return AST.ALWAYS;
    }

    /** Attribute continue statement.
     */
    Typ attr(Env env, int kind, Typ pt) {
        tryChain = null;
        // With a label, the target is first found as a Labelled statement and then narrowed to the
        // loop.
        target = findJumpTarget(env, label);
        if (target instanceof Labelled) {
            Labelled labeled = (Labelled)target;
            // Nested labels are skipped to reach the labelled statement itself.
            while (labeled.stat.tag == LABELLED)
                labeled = (Labelled)labeled.stat;
            // Only FORLOOP, WHILELOOP and DOLOOP may be continue targets; any other label reports
            // notLoopLabel.
            if (labeled.stat.tag == FORLOOP ||
                    labeled.stat.tag == WHILELOOP ||
                    labeled.stat.tag == DOLOOP)
                target = (Statement)labeled.stat;
            else
                Report.error(pos, CompilerErrors.notLoopLabel, label);
        }
        return typ = pt;
    }

    Continue(int pos, Name label) {
        super(pos, CONTINUE);
        this.label = label;
    }

}
