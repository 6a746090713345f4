package com.borland.jbuilder.insight.java;

import com.borland.primetime.properties.GlobalBooleanProperty;

/**
 * This holds a working boolean value separately from the stored GlobalBooleanProperty. setBoolean
 * changes only the working copy until commit is called.
 */
public class JavaInsightSettings$BooleanInsightProperty extends JavaInsightSettings$InsightProperty {

    private boolean value;
    private boolean defaultValue;

    /**
     * This restores the constructor's default in memory only; nothing is written until commit.
     */
    public void reset() {
        value = defaultValue;
    }
    public void fetch() {
        value = ((GlobalBooleanProperty)property).getBoolean();
    }
    public void commit() {
        ((GlobalBooleanProperty)property).setBoolean(value);
    }
    public void setBoolean( boolean value ) {
        this.value = value;
    }
    public boolean getBoolean() {
        return value;
    }
    public JavaInsightSettings$BooleanInsightProperty(String group, String key, boolean def ) {
        super();
        property = new GlobalBooleanProperty( group, key, def );
        defaultValue = def;
        value = defaultValue;
    }
}
