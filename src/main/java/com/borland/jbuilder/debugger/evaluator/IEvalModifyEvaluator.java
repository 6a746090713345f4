package com.borland.jbuilder.debugger.evaluator;

import com.borland.jbuilder.debugger.Variable;
import com.sun.jdi.ThreadReference;

/**
 * The evaluator as the Evaluate/Modify dialog uses it: evaluate an expression to a variable, and
 * assign a new value to it.
 */
public interface IEvalModifyEvaluator {

    /**
     * Throws an exception whose message says why the expression has no value.
     */
    public Variable evaluateVariable(String expression, ThreadReference thread) throws Exception;

    /**
     * Evaluates the new value expression and stores it in the variable; returns null, or the error.
     */
    public String modify(Variable variable, String newValue, ThreadReference thread);

    /**
     * The display text of a variable's value.
     */
    public String valueText(Variable variable);
}
