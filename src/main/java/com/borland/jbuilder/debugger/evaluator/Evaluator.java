package com.borland.jbuilder.debugger.evaluator;

import com.borland.jbuilder.debugger.Variable;
import com.borland.jbuilder.debugger.WatchDescriptor;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.Type;
import com.sun.jdi.Value;

/**
 * Evaluates Java expressions in the top stack frame of a suspended thread of the debugged program.
 */
public interface Evaluator {

    /**
     * The text of the expression's value, or the error message.
     */
    public String evaluate(String expression, ThreadReference thread);

    /**
     * The expression's value converted to the given type (for assignment), or null.
     */
    public Value evaluate(String expression, ThreadReference thread, Type type);

    /**
     * The watch's expression as a variable; a failure gives a variable holding an ErrorValue.
     */
    public Variable evaluate(WatchDescriptor descriptor, ThreadReference thread);

    /**
     * The text of the expression's value for the editor's tool tip, "" when it has none; the
     * variable goes into the holder.
     */
    public String evalTooltip(String expression, String className, String methodName, String methodSignature,
                              ThreadReference thread, boolean isJsp, VariableHolder holder);

    /**
     * A breakpoint's condition: true when it holds, or cannot be evaluated (the user then sees the
     * stop).
     */
    public boolean evalCondition(String condition, ThreadReference thread);

    /**
     * The program ran: cached values are stale.
     */
    public void reset();

    /**
     * Drops whatever an implementation keeps for tool tips; reset is the call for a program that
     * ran. JavaEvaluator caches nothing and leaves both empty.
     */
    public void clearTooltipCache();
}
