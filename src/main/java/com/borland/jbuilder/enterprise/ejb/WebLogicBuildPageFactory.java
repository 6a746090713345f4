/*
 * Registers under the given name and builds a new WebLogicBuildPropertyPage bound to the stored
 * target on each createPropertyPage call.
 */
package com.borland.jbuilder.enterprise.ejb;

import com.borland.jbuilder.enterprise.ejb.weblogic.WebLogicBuildPropertyPage;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

class WebLogicBuildPageFactory extends PropertyPageFactory
{
    private final Object target;

    WebLogicBuildPageFactory(Object target, String name)
    {
        super(name);
        this.target = target;
    }

    public PropertyPage createPropertyPage()
    {
        return new WebLogicBuildPropertyPage(target);
    }
}
