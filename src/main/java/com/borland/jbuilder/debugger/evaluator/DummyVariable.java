package com.borland.jbuilder.debugger.evaluator;

import com.borland.jbuilder.debugger.Variable;
import com.sun.jdi.Type;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;

/**
 * A variable that only holds a value computed by the evaluator (an intermediate or final result
 * that is no place in the program); it cannot be assigned.
 */
public class DummyVariable implements Variable {
    private String name;
    private Value value;

    public DummyVariable(String name, Value value) {
        this.name = name;
        this.value = value;
    }

    public VirtualMachine virtualMachine() {
        // A null value (the literal null) has no machine, so this gives null.
        return value == null ? null : value.virtualMachine();
    }

    public Value getValue() {
        return value;
    }

    public String setValue(Value value) {
        // This never returns null, so every assignment to a computed value fails with this
        // message.
        return "'" + name + "' cannot be assigned"; //$NON-NLS-1$ //$NON-NLS-2$
    }

    public Type getType() {
        // Any failure to read the type gives null, and the description then shows only the name.
        try {
            return value == null ? null : value.type();
        }
        catch (Exception ex) {
            return null;
        }
    }

    public String getDescription() {
        Type type = getType();
        return type == null ? name : name + ": " + type.name(); //$NON-NLS-1$
    }

    public String getKind() {
        return "value"; //$NON-NLS-1$
    }
}
