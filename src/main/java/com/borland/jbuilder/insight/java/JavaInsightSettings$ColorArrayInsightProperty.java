package com.borland.jbuilder.insight.java;

import java.awt.Color;

/**
 * This holds an array of colors whose length, count, is fixed by the default array passed to the
 * constructor.
 */
public class JavaInsightSettings$ColorArrayInsightProperty extends JavaInsightSettings$InsightProperty {
    protected Color [] value;
    protected Color [] defaultValue;
    protected int count;

    /**
     * value then shares the default array itself, so a caller that edits the returned array also
     * changes the default.
     */
    public void reset() {
        value = defaultValue;
    }
    /**
     * If nothing decodes, the current value is kept. Otherwise the result is resized to count:
     * longer stored arrays are cut, and shorter ones are padded with light gray. For example,
     * count 8 with 5 stored colors gives 5 stored colors plus 3 light gray.
     */
    public void fetch() {
        Color [] colors = ((JavaInsightSettings$ColorArrayProperty)property).getColorArray();
        if(colors != null){
            value = new Color[count];
            System.arraycopy(colors, 0, value, 0, Math.min(count,colors.length));
            for(int i = colors.length; i<count; i++)
                value[i]=Color.lightGray;
        }
    }
    public void commit() {
        ((JavaInsightSettings$ColorArrayProperty)property).setColorArray( value );
    }
    /**
     * The array is kept by reference and is not resized, so commit stores whatever length the
     * caller passed.
     */
    public void setColorArray( Color [] colors ) {
        value = colors;
    }
    public Color [] getColorArray() {
        return value;
    }    
    public JavaInsightSettings$ColorArrayInsightProperty(String group, String key, Color [] def) {
        super();
        property = new JavaInsightSettings$ColorArrayProperty( group, key, def );
        value = def;
        count = def.length;
        defaultValue = value;
    }
}
