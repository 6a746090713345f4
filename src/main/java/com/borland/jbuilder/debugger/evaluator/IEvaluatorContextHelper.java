package com.borland.jbuilder.debugger.evaluator;

import com.borland.jbuilder.debugger.Variable;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.Value;

import java.util.ArrayList;

/**
 * What an EvaluatorContext asks of the debugger to read, make, call and assign values in the
 * debugged program. Methods that give text return the value's display text and put the variable
 * into the holder.
 */
public interface IEvaluatorContextHelper {
    /**
     * Each overload mirrors a local Java value into the debugged VM and gives it back as a
     * variable.
     */
    public Variable toContextVariable(String value, ThreadReference thread);
    public Variable toContextVariable(boolean value, ThreadReference thread);
    public Variable toContextVariable(byte value, ThreadReference thread);
    public Variable toContextVariable(char value, ThreadReference thread);
    public Variable toContextVariable(double value, ThreadReference thread);
    public Variable toContextVariable(float value, ThreadReference thread);
    public Variable toContextVariable(int value, ThreadReference thread);
    public Variable toContextVariable(long value, ThreadReference thread);
    public Variable toContextVariable(short value, ThreadReference thread);

    /**
     * Where the variable holds no array, JavaEvaluator gives 0.
     */
    public int getContextArrayLength(Variable array);

    public String createContextNewInstance(String className, String signature, ArrayList args,
                                           ThreadReference thread, VariableHolder result);

    /**
     * nonVirtual asks for the method found to be run even where the object's class overrides it.
     */
    public String invokeContextMethod(Variable object, String name, String signature, ArrayList args,
                                      boolean nonVirtual, ThreadReference thread, VariableHolder result);

    public String invokeContextStaticMethod(String className, String name, String signature, ArrayList args,
                                            ThreadReference thread, VariableHolder result);

    /**
     * The returned text is the value's display text; the cast variable goes into the holder.
     */
    public String contextCastTo(Variable variable, String type, VariableHolder result);

    public boolean contextInstanceOf(Variable variable, String type);

    /**
     * A field of the object held by the variable.
     */
    public String evalContextExpr(Variable object, String className, String name, VariableHolder result);

    /**
     * An expression in the given stack frame of the thread.
     */
    public String evalContextExpr(Variable base, String expression, int frameIndex, ThreadReference thread,
                                  VariableHolder result);

    /**
     * True when the value was stored.
     */
    public boolean modifyContextExpr(Variable variable, Value value);

    /**
     * Called for a construct the helper cannot evaluate; JavaEvaluator always throws.
     */
    public void contextNotSupported();
}
