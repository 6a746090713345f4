/*
 * Supplies a property page factory for a given category, or null.
 */
package com.borland.jbuilder.design;

import com.borland.primetime.properties.PropertyPageFactory;

public interface DesignConfig {
    PropertyPageFactory getPageFactory(Object marker);
}
