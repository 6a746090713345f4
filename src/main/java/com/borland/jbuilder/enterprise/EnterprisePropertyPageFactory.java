/*
 * Builds an EnterprisePropertyPage for one project under the given page title.
 */
package com.borland.jbuilder.enterprise;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

class EnterprisePropertyPageFactory extends PropertyPageFactory 
{

    EnterprisePropertyPageFactory(Object project, String name)
    {
        super(name);
        this.project = project;
    }

    public PropertyPage createPropertyPage()
    {
        // The cast fails unless the object is a JBProject; EnterprisePropertyGroup checks that
        // before it builds this factory.
        return new EnterprisePropertyPage( (JBProject) project );
    }

    private final Object project;
}
