package com.borland.jbuilder.debugger.evaluator;

import com.borland.jbuilder.debugger.Variable;

/**
 * Out parameter of the evaluator: receives the variable an evaluation produced.
 */
public class VariableHolder {
    /**
     * Null until setVariable is called, so getVariable returns null before an evaluation stores
     * its result.
     */
    private Variable variable;

    public Variable getVariable() {
        return variable;
    }

    public void setVariable(Variable variable) {
        this.variable = variable;
    }
}
