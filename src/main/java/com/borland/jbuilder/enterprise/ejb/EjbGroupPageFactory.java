/*
 * Registers under the given name and builds a new EjbGrpPropertyPage for the stored target on each
 * createPropertyPage call.
 */
package com.borland.jbuilder.enterprise.ejb;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

class EjbGroupPageFactory extends PropertyPageFactory 
{
    private final Object target;
           
    EjbGroupPageFactory(Object target, String name) 
    {
        super(name);

        this.target = target;
    }
    
    public PropertyPage createPropertyPage() 
    { 
        return new EjbGrpPropertyPage(target);
    }
}
