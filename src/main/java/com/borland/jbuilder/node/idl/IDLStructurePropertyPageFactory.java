/*
 * Creates the IDL structure property page under the label it is given; IDLStructurePropertyGroup
 * supplies that label from string 2.
 */
package com.borland.jbuilder.node.idl;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

class IDLStructurePropertyPageFactory
    extends PropertyPageFactory
{
    IDLStructurePropertyPageFactory(String label)
    {
        super(label);
    }

    public PropertyPage createPropertyPage()
    {
        return new IDLStructurePropertyPage();
    }
}
