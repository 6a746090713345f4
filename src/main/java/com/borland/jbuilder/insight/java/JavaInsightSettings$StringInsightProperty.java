package com.borland.jbuilder.insight.java;

import com.borland.primetime.properties.GlobalProperty;

/**
 * This holds a working String separately from the stored GlobalProperty. setString changes only
 * the working copy until commit.
 */
public class JavaInsightSettings$StringInsightProperty extends JavaInsightSettings$InsightProperty {
    protected String value;
    protected String defaultValue;

    /**
     * The default is fixed at construction and is not changed by setString, fetch or reset.
     */
    public String getDefaultValue() {
        return defaultValue;
    }
    public void reset() {
        value = defaultValue;
    }
    /**
     * The raw string is stored as is. Key properties keep their KeyStrokeEditorPanel encoding, and
     * KEYMAP keeps a class name.
     */
    public void fetch() {
        value = property.getValue();

    }
    public void commit() {
        property.setValue( value );
    }
    public void setString( String value ) {
        this.value = value;
    }
    public String getString() {
        return value;
    }    
    public JavaInsightSettings$StringInsightProperty(String group, String key, String def) {
        super();
        property = new GlobalProperty( group, key, def );
        value = def;
        defaultValue = value;
    }
}
