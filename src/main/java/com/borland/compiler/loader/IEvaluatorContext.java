package com.borland.compiler.loader;

/**
 * A value in the debugged program, as compiled expressions see it: they read, set, box, create,
 * invoke and convert values only through this interface.
 */
public interface IEvaluatorContext {

    /**
     * Setters replace the value this context holds; there is one per primitive type and one for
     * references.
     */
    public abstract void setObjectValue(IEvaluatorContext value);
    public abstract void setFloatValue(float value);
    public abstract void setDoubleValue(double value);
    public abstract void setByteValue(byte value);
    public abstract void setShortValue(short value);
    public abstract void setIntValue(int value);
    public abstract void setLongValue(long value);
    public abstract void setBooleanValue(boolean value);
    public abstract void setCharValue(char value);
    public abstract boolean getBooleanValue();
    public abstract char getCharValue();
    public abstract float getFloatValue();
    public abstract double getDoubleValue();
    public abstract byte getByteValue();
    public abstract short getShortValue();
    public abstract int getIntValue();
    public abstract long getLongValue();
    public abstract boolean equalTo(IEvaluatorContext other);
    public abstract int getArrayLength();
    /**
     * The box methods turn a value into a context, the form that args arrays and setObjectValue
     * take.
     */
    public abstract IEvaluatorContext box(Object obj);
    public abstract IEvaluatorContext box(float v);
    public abstract IEvaluatorContext box(double v);
    public abstract IEvaluatorContext box(byte v);
    public abstract IEvaluatorContext box(short v);
    public abstract IEvaluatorContext box(int v);
    public abstract IEvaluatorContext box(long v);
    public abstract IEvaluatorContext box(boolean v);
    public abstract IEvaluatorContext box(char v);
    public abstract IEvaluatorContext newAggregate(String type, IEvaluatorContext[] args);
    /**
     * dim holds one length per dimension created.
     */
    public abstract IEvaluatorContext newArray(String type, int[] dim);
    /**
     * Classes and types are named by strings throughout, and methods by name plus a signature
     * string.
     */
    public abstract IEvaluatorContext newInstance(String className, String signature, IEvaluatorContext[] args);
    public abstract IEvaluatorContext invoke(String name, String signature, IEvaluatorContext[] args);
    /**
     * Unlike invoke, calls the method of the named class without virtual dispatch.
     */
    public abstract IEvaluatorContext invokeNonVirtual(String className, String name, String signature, IEvaluatorContext[] args);
    public abstract IEvaluatorContext invokeStatic(String className, String name, String signature, IEvaluatorContext[] args);
    public abstract IEvaluatorContext castTo(String type);
    public abstract boolean instanceOf(String type);
    public abstract IEvaluatorContext getEnclosingThis(String name);
    public abstract IEvaluatorContext getIndexed(int index);
    public abstract IEvaluatorContext getStatic(String className, String name);
    public abstract IEvaluatorContext getField(String className, String name);
    public abstract IEvaluatorContext getLocal(String localVariable);
    public abstract String getStrValue();
}
