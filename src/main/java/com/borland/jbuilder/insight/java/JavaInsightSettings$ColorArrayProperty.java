package com.borland.jbuilder.insight.java;

import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.ui.ColorCombo;

import java.awt.Color;

/**
* For describing a global property color array value.
*/
public class JavaInsightSettings$ColorArrayProperty extends GlobalProperty {

    /**
     * The encoding and decoding, including how null or malformed input is handled, is left to
     * ColorCombo.
     */
    public static Color [] decodeColors( String encoded ) {
        return ColorCombo.decodeColors(encoded);
    }

    public static String encodeColors( Color [] colors ) {
        return ColorCombo.encodeColors(colors);
    }

    /**
    * Returns the colors from the property table
    */
    public Color [] getColorArray() {
          // This decodes the raw string each time it is called, so callers get a newly decoded
          // array rather than a cached one.
          return decodeColors(super.getValue());
    }

    /**
    * Sets the colors in the property table
    */
    public void setColorArray( Color [] colors ) {
        super.setValue(encodeColors(colors));
    }
    /**
    * Constructor that sets the value to the passed in colors.
    */
    public JavaInsightSettings$ColorArrayProperty(String s, String s1, Color [] colorCombo ) {
        super(s,s1, encodeColors(colorCombo));
    }
    /**
    * Constructor that sets no colors.
    */
    public JavaInsightSettings$ColorArrayProperty(String s, String s1 ) {
        this(s,s1,(Color [])null);
    }
}
