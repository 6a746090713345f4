/*
 * Turns a live instance into the name of whatever owns it in the shared ElementIndex before
 * storing it through the superclass, while reading the hint back always yields null.
 */
package com.borland.jbuilder.cot.dm;

import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cot.dm.accessors.PropertyAccessor;

/**
 * Stores the name of the element or subcomponent that owns a live instance
 * as the hint value.
 */
class SubcomponentNameAccessor extends PropertyAccessor {

    ElementIndex registry;

    public Object getHintValue() {
        return null;
    }

    public void addHintValue(Object value) {
        String target = null;

        // A null value adds nothing at all.
        if (value != null) {
            DMElement element = registry.findByInstance(value);
            // An element registered for the instance takes precedence. Otherwise a subcomponent
            // indexed only by instance supplies its name, and an unknown instance passes null on.
            if (element == null) {
                CmtSubcomponent sub = registry.findSubcomponent(value);
                target = sub == null ? null : sub.getName();
            } else {
                target = element.getName();
            }
            super.addHintValue(target);
        }
    }

    SubcomponentNameAccessor(ElementIndex registry) {
        this.registry = registry;
    }

}
