/*
 * Wraps one value in a debugged thread so the expression evaluator can read, change and combine it
 * through the debugger. A context either holds a finished result or only an expression string.
 * Contexts made by getLocal, getIndexed, getStatic and getEnclosingThis hold only an expression,
 * and evaluate() computes it through the helper on first use, against frameIndex and thread.
 * Contexts made by box, invoke, castTo, newInstance and getField call the helper at once and are
 * stored already evaluated through setResult. The setters change the target through the helper and
 * clear the cached flags so the next read fetches again. Any IEvaluatorContext passed in is cast
 * to EvaluatorContext.
 */
package com.borland.jbuilder.debugger.evaluator;

import com.borland.compiler.loader.IEvaluatorContext;
import com.borland.jbuilder.debugger.Variable;
import com.sun.jdi.CharValue;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.StringReference;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.Value;
import com.sun.jdi.VoidValue;

import java.util.ArrayList;

public class EvaluatorContext implements IEvaluatorContext
{
    /**
     * Empty means there is nothing to evaluate by expression; evaluate() then keeps valueText or
     * repeats a field lookup.
     */
    private String expression = "";
    private Variable variable;
    /**
     * Set before the helper is called, so a read that fails is not retried until a modification
     * clears it.
     */
    private boolean evaluated;
    private String valueText;
    /**
     * Guards the cached result of the remote toString() call in fetchToString.
     */
    private boolean toStringComputed;
    private String toStringValue;
    private ThreadReference thread;
    private int frameIndex;

    private IEvaluatorContextHelper helper;

    /**
     * Set only by getField, so that evaluate() can repeat the same field lookup after a
     * modification has invalidated the context.
     */
    private Variable fieldBase;
    private String fieldClass;
    private String fieldName;

    /**
     * Builds an unevaluated context whose expression is resolved later, with var as the base
     * object or null to resolve it in the frame's scope.
     */
    private EvaluatorContext(IEvaluatorContextHelper helper, int frameIndex, ThreadReference thread, String expression, Variable var) {
            this(helper, frameIndex, thread);
            this.expression = expression;
            variable = var;
    }

    /**
     * With an empty expression and no field data, evaluate() leaves valueText as "" and variable
     * as null unless setResult fills them.
     */
    public EvaluatorContext(IEvaluatorContextHelper helper, int frameIndex, ThreadReference thread) {
        this.helper = helper;
        this.frameIndex = frameIndex;
        this.thread = thread;
        variable = null;
        valueText = "";
        evaluated = false;
        toStringValue = "";
        toStringComputed = false;
    }

    /**
      * Assigns the value of another context to this one.
      * @param value - the value that this will get.
      */
    public void setObjectValue(IEvaluatorContext value) {
        // getVariable() forces the source context to evaluate first; a context of another class
        // throws ClassCastException here.
        applyModification(((EvaluatorContext)value).getVariable());
    }
    
    public void setFloatValue  (float value)  {
        // The helper turns the primitive into a Variable in the target VM; applyModification
        // ignores a null result, so a failed conversion changes nothing.
        applyModification(helper.toContextVariable(value,thread));
    }
    
    public void setDoubleValue (double value) {
        applyModification(helper.toContextVariable(value,thread));
    }
    
    public void setByteValue   (byte value)   {
        applyModification(helper.toContextVariable(value,thread));
    }
    
    public void setShortValue  (short value)  {
        applyModification(helper.toContextVariable(value,thread));
    }
    
    public void setIntValue    (int value)    {
        applyModification(helper.toContextVariable(value,thread));
    }
    
    public void setLongValue   (long value)   {
        applyModification(helper.toContextVariable(value,thread));
    }
    
    public void setBooleanValue(boolean value){
        applyModification(helper.toContextVariable(value,thread));
    }
    
    public void setCharValue   (char value)   {
        applyModification(helper.toContextVariable(value,thread));
    }

    /**
      * If the evaluation context can not be evaluated properly it returns false.
      * @return result of the evaluation context.
      */
    public boolean getBooleanValue(){
        try {
            String text = evaluate();
            // The match ignores case, and any other text, including an empty one, gives false.
            return text.equalsIgnoreCase("true");
        } catch (Exception ex) {
            return false;
        }
    }

    /**
	  * Same as above, except returns a char (0 on failure).
      * @return result of the evaluation context.
	  */
	public char getCharValue() {
        try {
            String text = evaluate();
            // For a string result this is the first character of the raw text, without quotes; an
            // empty text throws and yields 0.
            return text.charAt(0);
        }
        catch (Exception ex) {
            return 0;
        }
    }
    
	public float getFloatValue() {
        try {
            String text = evaluate();
            // Parses the display text, so "NaN" and "Infinity" parse as well, while text that is
            // not a number falls to the catch and yields 0.
            Float v = new Float(text);
            return v.floatValue();
        }
        catch (Exception ex) {
            return 0;
        }
    }
	public double getDoubleValue() {
        try {
            String text = evaluate();
            Double v = new Double(text);
            return v.doubleValue();
        }
        catch (Exception ex) {
            return 0;
        }
    }
	public byte getByteValue() {
        try {
            String text = evaluate();
            Integer v = new Integer(text);
            // Parses as int and then narrows, so "300" becomes 44 (300 - 256) instead of failing.
            return (byte)v.intValue();
        }
        catch (Exception ex) {
            return 0;
        }
    }
	public short getShortValue() {
        try {
            String text = evaluate();
            Integer v = new Integer(text);
            // Narrowing keeps the low 16 bits, so "70000" becomes 4464 (70000 - 65536).
            return (short)v.intValue();
        }
        catch (Exception ex) {
            return 0;
        }
    }
	public int getIntValue() {
        try {
            String text = evaluate();
            // Text with a fraction such as "3.0" throws NumberFormatException and yields 0.
            Integer v = new Integer(text);
            return v.intValue();
        }
        catch (Exception ex) {
            return 0;
        }
    }
	public long getLongValue() {
        try {
            String text = evaluate();
            Long v = new Long(text);
            return v.longValue();
        }
        catch (Exception ex) {
            return 0;
        }
    }

	/**
	  * Compares the object values of two contexts.
      * @param other - other operand of the check
      * @return true if "this" value is == to "other" value.
	  */
    public boolean equalTo(IEvaluatorContext other) {
        try {
            String thisValue = getObjectText();
            // getObjectText gives null for anything that is not an object reference, so two
            // contexts holding primitives both give null and compare as true whatever their
            // values.
            String otherValue = ((EvaluatorContext)other).getObjectText();

            return thisValue == null ? otherValue == null : thisValue.equals(otherValue);
        }
        catch (Exception ex) {
            return false;
        }
    }

	/**
      * @return length of the array held by this context
	  */
    public int getArrayLength() {
        // Forces evaluation, since a lazy context has no Variable until evaluate() runs.
        return helper.getContextArrayLength(getVariable());
    }

	/**
	  * Creates a box-context for a given value.
      */
    public IEvaluatorContext box(Object obj) {
        // The cast on the next line makes a null argument take the String overload of
        // toContextVariable; a null is shown as the text "null".
        if (obj == null || obj instanceof java.lang.String) {
            String string = (java.lang.String)obj;
            EvaluatorContext ctx = new EvaluatorContext(helper,frameIndex,thread);
            Variable var = helper.toContextVariable(string,thread); // JDI string is an object
            ctx.setResult(var, string == null ? "null" : string.toString());
            return ctx;
        } else if (obj instanceof IEvaluatorContext)
            return (IEvaluatorContext) obj;
        else
            return this;
    }

	public IEvaluatorContext box(float v) {
        EvaluatorContext ctx = new EvaluatorContext(helper,frameIndex,thread);
        // The text comes from Java string conversion, so 1.5f gives "1.5"; the same holds for each
        // overload below, and a char gives the character itself.
        ctx.setResult(helper.toContextVariable(v,thread), "" + v);
        return ctx;
    }
	public IEvaluatorContext box(double v) {
        EvaluatorContext ctx = new EvaluatorContext(helper,frameIndex,thread);
        ctx.setResult(helper.toContextVariable(v,thread), "" + v);
        return ctx;
    }
	public IEvaluatorContext box(byte v) {
        EvaluatorContext ctx = new EvaluatorContext(helper,frameIndex,thread);
        ctx.setResult(helper.toContextVariable(v,thread), "" + v);
        return ctx;
    }
	public IEvaluatorContext box(short v) {
        EvaluatorContext ctx = new EvaluatorContext(helper,frameIndex,thread);
        ctx.setResult(helper.toContextVariable(v,thread), "" + v);
        return ctx;
    }
	public IEvaluatorContext box(int v) {
        EvaluatorContext ctx = new EvaluatorContext(helper,frameIndex,thread);
        ctx.setResult(helper.toContextVariable(v,thread), "" + v);
        return ctx;
    }
	public IEvaluatorContext box(long v) {
        EvaluatorContext ctx = new EvaluatorContext(helper,frameIndex,thread);
        ctx.setResult(helper.toContextVariable(v,thread), "" + v);
        return ctx;
    }
	public IEvaluatorContext box(boolean v) {
        EvaluatorContext ctx = new EvaluatorContext(helper,frameIndex,thread);
        ctx.setResult(helper.toContextVariable(v,thread), "" + v);
        return ctx;
    }
	public IEvaluatorContext box(char v) {
        EvaluatorContext ctx = new EvaluatorContext(helper,frameIndex,thread);
        ctx.setResult(helper.toContextVariable(v,thread), "" + v);
        return ctx;
    }

    public IEvaluatorContext newAggregate(String type, IEvaluatorContext[] args) {
        // The helper is expected to report that the operation is not supported; if it returns
        // normally, this context is returned unchanged.
        helper.contextNotSupported();
        return this;
    }

    public IEvaluatorContext newArray(String type, int[] dim) {
        helper.contextNotSupported();
        return this;
    }

    public IEvaluatorContext newInstance(String className, String signature, IEvaluatorContext[] args) {
        // VariableHolder is an out parameter: the helper puts the resulting Variable there and
        // returns the display text.
        VariableHolder res = new VariableHolder();
        String valueText = helper.createContextNewInstance(className,signature,toVariableList(args),thread,res);
        EvaluatorContext ctx = new EvaluatorContext(helper,frameIndex,thread);
        ctx.setResult(res.getVariable(), valueText);
        return ctx;
    }

    public IEvaluatorContext invoke(String name, String signature, IEvaluatorContext[] args) {
        VariableHolder res = new VariableHolder();
        // The false flag asks for a virtual call on the evaluated receiver; invokeNonVirtual
        // passes true.
        String valueText = helper.invokeContextMethod(getVariable(),name,signature,toVariableList(args),false,thread,res);
        EvaluatorContext ctx = new EvaluatorContext(helper,frameIndex,thread);

        ctx.setResult(res.getVariable(), valueText);
        return ctx;
    }

    public IEvaluatorContext invokeNonVirtual(String className, String name, String signature, IEvaluatorContext[] args) {
        VariableHolder res = new VariableHolder();
        String valueText = helper.invokeContextMethod(getVariable(),name,signature,toVariableList(args),true,thread,res);
        EvaluatorContext ctx = new EvaluatorContext(helper,frameIndex,thread);
        ctx.setResult(res.getVariable(), valueText);
        return ctx;
    }

    public IEvaluatorContext invokeStatic(String className, String name, String signature, IEvaluatorContext[] args) {
        VariableHolder res = new VariableHolder();
        // Static calls are resolved by class name, so no receiver is evaluated.
        String valueText = helper.invokeContextStaticMethod(className,name,signature,toVariableList(args),thread,res);
        EvaluatorContext ctx = new EvaluatorContext(helper,frameIndex,thread);

        ctx.setResult(res.getVariable(), valueText);
        return ctx;
    }

    public IEvaluatorContext castTo(String type) {
        VariableHolder res = new VariableHolder();
        // Unlike the invoke calls, no thread is passed for a cast.
        String valueText = helper.contextCastTo(getVariable(),type,res);
        EvaluatorContext ctx = new EvaluatorContext(helper,frameIndex,thread);
        ctx.setResult(res.getVariable(), valueText);
        return ctx;
    }

    public boolean instanceOf (String type) {
        return helper.contextInstanceOf(getVariable(),type);
    }

	public IEvaluatorContext getEnclosingThis(String name) {
			// For example name "Outer" gives the expression "Outer.this", resolved with no base
			// variable in the current frame.
			String expr = name + ".this";
            return new EvaluatorContext(helper,frameIndex,thread, expr, null);
	}

    public IEvaluatorContext getIndexed(int index) {
        try {
            Integer i = new Integer(index);
            // Expression "arr" with index 3 becomes "arr[3]"; the current variable is kept as the
            // base for the lookup.
            String expr = expression +"["+i.toString()+"]";
            return new EvaluatorContext(helper,frameIndex,thread, expr, variable);
        }
        catch (Exception ex) {
            return this;
        }
    }
    
	/**
	  * Builds the expression classname.name, or just name when no class name is given.
      * @return a context which holds the expression for the static field
	  */
    public IEvaluatorContext getStatic(String className, String name) {
        try {
            Variable v = null;
            String expr = name;
            // A null className throws here and is caught below, returning this; a qualified name
            // is resolved against the current variable, a bare name in frame scope.
            if (!className.equals("")) {
                expr = className +"."+ name;
                v = variable;
            }
            return new EvaluatorContext(helper,frameIndex,thread, expr, v);
        }
        catch (Exception ex) {
            return this;
        }
    }

    /**
      * Evaluates the field of the object held by this context.
      */
    public IEvaluatorContext getField(String className,String name) {
        try {
            VariableHolder var = new VariableHolder();
            // Evaluates at once, unlike the other lookups, through the helper overload that takes
            // class and field name instead of an expression.
            String valueText = helper.evalContextExpr(getVariable(),className,name,var);
            EvaluatorContext fieldContext = new EvaluatorContext(helper,frameIndex,thread);

            fieldContext.setResult(var.getVariable(), valueText);
            // variable is already evaluated by the getVariable() call above; storing base, class
            // and name lets evaluate() redo this lookup after a change.
            fieldContext.fieldBase = variable;
            fieldContext.fieldClass = className;
            fieldContext.fieldName = name;
            return fieldContext;
        }
        catch (Exception ex) {
            return this;
        }
    }

    /**
      * Appends a local name to the current expression.
      */
	public IEvaluatorContext getLocal(String localVariable) {
        try {
            String expr = "";
            // A context that is evaluated yet holds no variable gets the expression " ", which is
            // not empty, so the helper is still asked and decides the outcome.
            if ((evaluated) && (variable == null)) {
                 expr = " ";
            }
            else if (expression.equals("") && variable == null) {
                 // A fresh context with no expression gives the bare name, for example "x".
                 expr = localVariable;
            }
            else {
                 // Otherwise the name is dotted on: "a" and "b" give "a.b"; a result context with
                 // an empty expression and a variable gives ".b", resolved against that variable.
                 expr = expression + "." + localVariable;
            }
            return new EvaluatorContext(helper,frameIndex,thread, expr, variable);
        }
        catch (Exception ex) {
            return this;
        }
    }

    /**
     * Triggers lazy evaluation before returning, so callers always see the resolved variable.
     */
    public Variable getVariable(){
        evaluate();
        return variable;
    }

    public String getStrValue() {
        evaluate();
        // Strings and chars get quotes added, so text abc shows as "abc" for a string and a as 'a'
        // for a char; other values and null variables show the raw text.
        if (variable != null && variable.getValue()!=null) {
            Value v = variable.getValue();
            if (v instanceof StringReference)
            {
                return "\"" + this.valueText + "\"";
            }
            else if (v instanceof CharValue)
                return "\'" + this.valueText + "\'";
            else
                return this.valueText;
        }
        return this.valueText;
    }
    
    public String toString()
    {
        // Runs the target object's toString() in the debuggee and caches the result.
        return fetchToString();
    }
    
    private String getObjectText(){
        String text = evaluate();
        // Returns null for primitives and for contexts without a variable, which equalTo relies
        // on.
        if (variable != null && variable.getValue() instanceof ObjectReference)
            return text;
        else
            return null;
    }
    private void setResult(Variable var,String valueText){
        variable = var;
        this.valueText = valueText;
        // Marking the context evaluated stops evaluate() from replacing this result with a fresh
        // lookup.
        evaluated = true;
    }

    private void applyModification(Variable var) {
        if ((var != null)) {
            // The helper reports success; only then are both caches cleared so the next read
            // fetches the changed value.
            if (helper.modifyContextExpr(getVariable(), var.getValue())) {
                this.evaluated = false;
                this.toStringComputed = false;
            }
        }
    }

    private ArrayList toVariableList(IEvaluatorContext[] contexts){
        ArrayList list = new ArrayList();
        for (IEvaluatorContext context : contexts) {
            EvaluatorContext c = (EvaluatorContext)context;
            Variable var = c.getVariable();
            // for lists like (a,b,c,...) a==null etc is possible
            if (var == null || var.getValue() instanceof VoidValue) {
                list.clear();
                break;
            }
            list.add(var.getValue());
        }
        return list;
    }
    
    private String fetchToString()
    {
        if (!this.toStringComputed) {
            // The flag is set before the call, so if the helper throws, the previous toStringValue
            // is returned on later calls without a retry.
            this.toStringComputed = true;
            VariableHolder res = new VariableHolder();
            // The JVM descriptor of a no-argument method that returns String, called with an empty
            // argument list.
            this.toStringValue = helper.invokeContextMethod(getVariable(),"toString","()Ljava/lang/String;",
                                        new ArrayList(),false,thread,res);
        }
        return this.toStringValue;
    }


    private String evaluate(){
        // Runs at most once per invalidation; an empty expression keeps the text already set
        // unless it came from a field lookup, which is repeated.
        if (!evaluated) {
            evaluated = true;
            if (!expression.equals("")) {
                VariableHolder var = new VariableHolder();
                // The current variable, possibly null, is the base the expression is resolved
                // against, as getIndexed and getLocal expect.
                valueText = helper.evalContextExpr(variable,expression,frameIndex,thread,var);
                variable = var.getVariable();
            }
            else if (fieldName != null) {
                VariableHolder var = new VariableHolder();
                valueText = helper.evalContextExpr(fieldBase,fieldClass,fieldName,var);
                variable = var.getVariable();
            }
        }
        return valueText;
    }
}
