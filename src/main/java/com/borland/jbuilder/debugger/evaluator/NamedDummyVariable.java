package com.borland.jbuilder.debugger.evaluator;

import com.sun.jdi.Value;

/**
  * A dummy variable holding a name and a JDI value.
  */
class NamedDummyVariable extends DummyVariable {
    /**
     * @param name Name of variable
     * @param value JDI Value instance
     */
    public NamedDummyVariable(String name, Value value) {
        // The name and value are stored by DummyVariable.
        super(name, value);
    }
};
