/*
 * Holds the English texts of twelve evaluator messages as patterns, where {0} and {1} mark the
 * values inserted into the text.
 */
package com.borland.jbuilder.debugger.evaluator;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * 
 * English specific resource table
 * 
 */

public class ResTable extends StringArrayResourceBundle {
    public ResTable() {
        strings = new java.lang.String[] { "can not access field {0}", "can not cast {0} to {1}",
                "class {0} is not loaded", "invalid method: {0}", "can not invoke a method with null object",
                "can not invoke a method with primitive object", "is not in scope", "process is not suspended",
                "'temporary'", "Unable to evaluate", "Unable to modify", "The value of {0} cannot be changed" };
    }
}
