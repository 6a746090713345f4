package com.borland.jbuilder.insight.java;

import java.awt.Color;

/**
 * This holds a working Color separately from the stored ColorProperty. setColor changes only the
 * working copy until commit.
 */
public class JavaInsightSettings$ColorInsightProperty extends JavaInsightSettings$InsightProperty {
    protected Color value;
    protected Color defaultValue;

    /**
     * This restores the constructor's default in memory only; nothing is written until commit.
     */
    public void reset() {
        value = defaultValue;
    }
    public void fetch() {
        value = ((JavaInsightSettings$ColorProperty)property).getColor();
    }
    public void commit() {
        ((JavaInsightSettings$ColorProperty)property).setColor( value );
    }
    public void setColor( Color value ) {
        this.value = value;
    }
    public Color getColor() {
        return value;
    }    
    public JavaInsightSettings$ColorInsightProperty(String group, String key, Color def) {
        super();
        property = new JavaInsightSettings$ColorProperty( group, key, def );
        value = def;
        defaultValue = value;
    }
}
