/*
 * A node array property that falls back to a fixed default array given at construction.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.node.Node;
import com.borland.primetime.properties.NodeArrayProperty;

class DefaultValuesProperty
    extends NodeArrayProperty
{
    private String defaultValues[];

    public String[] getValues(Node node)
    {
        String values[] = super.getValues(node);
        // When the node holds null or a zero-length array, the defaults are returned and also
        // stored on the node, so later reads find them saved.
        if (values == null || values.length == 0)
        {
            values = defaultValues;
            setValues(node, defaultValues);
        }
        return values;
    }

    public DefaultValuesProperty(String name, String description, String values[])
    {
        super(name, description);
        defaultValues = values;
    }
}
