package com.borland.jbuilder.insight.java;

import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.ui.ColorCombo;

import java.awt.Color;

/**
* For describing a global property color value.
*/
public class JavaInsightSettings$ColorProperty extends GlobalProperty {

    /**
     * This delegates to ColorCombo, so the stored string format for a single color is whatever
     * ColorCombo.encodeColor produces.
     */
    public static Color decodeColor( String encoded ) {
        return ColorCombo.decodeColor(encoded);
    }

    public static String encodeColor( Color c ) {
        return ColorCombo.encodeColor(c);
    }

    /**
    * Returns a color from the property table
    */
    public Color getColor() {
          // This decodes the raw table string on every call, so a value edited directly in the
          // table shows up here.
          return decodeColor(super.getValue());
    }

    /**
    * Sets a color in the property table
    */
    public void setColor( Color color ) {
        super.setValue(encodeColor(color));
    }
    /**
    * Constructor that sets the value to the passed in color.
    */
    public JavaInsightSettings$ColorProperty(String s, String s1, Color color ) {
        super(s,s1,encodeColor(color));
    }
    /**
    * Constructor that sets the value to black.
    */
    public JavaInsightSettings$ColorProperty(String s, String s1 ) {
        this(s,s1,Color.black);
    }
}
