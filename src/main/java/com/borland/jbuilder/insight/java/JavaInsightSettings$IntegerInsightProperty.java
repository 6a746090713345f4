package com.borland.jbuilder.insight.java;

import com.borland.primetime.properties.GlobalIntegerProperty;

/**
 * This holds a working int separately from the stored GlobalIntegerProperty. setInteger changes
 * only the working copy until commit.
 */
public class JavaInsightSettings$IntegerInsightProperty extends JavaInsightSettings$InsightProperty {
    protected int value;
    protected int defaultValue;

    /**
     * This restores the constructor's default in memory only; nothing is written until commit.
     */
    public void reset() {
        value = defaultValue;
    }
    public void fetch() {
        value = ((GlobalIntegerProperty)property).getInteger();
    }
    public void commit() {
        ((GlobalIntegerProperty)property).setInteger( value );
    }
    public void setInteger( int value ) {
        this.value = value;
    }
    public int getInteger() {
        return value;
    }    
    public JavaInsightSettings$IntegerInsightProperty(String group, String key, int def) {
        super();
        property = new GlobalIntegerProperty( group, key, def );
        value = def;
        defaultValue = value;
    }
}
